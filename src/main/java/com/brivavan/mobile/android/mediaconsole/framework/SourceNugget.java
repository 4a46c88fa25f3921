package com.brivavan.mobile.android.mediaconsole.framework;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

import unnamed.IsoDateUtils;
import unnamed.SearchCreators;

/**
 * A library or store that titles come from: one row of the source table, plus the flags the
 * cloud sync and the source lists keep. Parcelled in column order.
 */
public class SourceNugget implements Parcelable {
	public Integer id = -1;
	public Boolean display = true;
	public Boolean isLibrary = false;
	public String nameId;
	public String name;
	public String description;
	public String websiteUrl;
	public String bannerUrl;
	public String bannerPath;
	public Date visitDate;

	public Boolean inApp = false;
	public Boolean direct = false;
	public Boolean cloudSynced = false;
	public Boolean librarySystem = false;
	public Boolean selected = false;
	public boolean newlyAdded;
	public boolean dynamic;
	public boolean isAvailable = true;
	public String opacUrl;

	public static final Parcelable.Creator<SourceNugget> CREATOR = new SearchCreators(24);

	public SourceNugget() {
	}

	public SourceNugget(Parcel src) {
		id = src.readInt();
		display = src.readInt() == 1;
		isLibrary = src.readInt() == 1;
		nameId = src.readString();
		name = src.readString();
		description = src.readString();
		websiteUrl = src.readString();
		bannerUrl = src.readString();
		bannerPath = src.readString();
		visitDate = IsoDateUtils.parseDate(src.readString());
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(id);
		dest.writeInt(display ? 1 : 0);
		dest.writeInt(isLibrary ? 1 : 0);
		dest.writeString(nameId);
		dest.writeString(name);
		dest.writeString(description);
		dest.writeString(websiteUrl);
		dest.writeString(bannerUrl);
		dest.writeString(bannerPath);
		dest.writeString(IsoDateUtils.formatDate(visitDate));
	}
}
