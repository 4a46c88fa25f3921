package com.brivavan.mobile.android.mediaconsole.framework;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

import unnamed.BookmarkType;
import unnamed.IsoDateUtils;
import unnamed.MediaType;
import unnamed.ParcelCreators;

/**
 * A position in a title: one row of view_bookmark (the bookmark table with its media's odmId,
 * type and format). An eBook's partNumber is the spine item, its position the fraction read
 * within it.
 * A table-of-contents row reuses it: a part's header row has position -1, its part's id in
 * partId and its download status in subtitle. It travels to the players in an intent with the
 * fields the parcel creator reads.
 */
public class BookmarkNugget implements Parcelable {
	public Integer id = -1;
	public Integer mediaId = -1;
	public Integer partId = -1;
	public Integer partNumber = -1;
	public float position;
	public String title = "";
	public BookmarkType type;
	public Date created;
	public MediaType mediaType;
	public int mediaFormat;
	public String odmId;
	public String oneId;
	public boolean synced;
	public boolean deleted;
	public boolean version;
	public String partTitle;
	public String spineInfo;

	public boolean atEnd;

	public String subtitle;

	// read by the parcel creator
	public String description = "";
	public String label = "";
	public boolean hidden;
	public int status;
	public String extra;

	public static final Parcelable.Creator<BookmarkNugget> CREATOR = new ParcelCreators(6);

	public BookmarkNugget() {
	}

	public BookmarkNugget(int unused) {
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Written in the order the parcel creator reads; type must be set.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(id);
		dest.writeInt(mediaId);
		dest.writeInt(partNumber);
		dest.writeInt(partId);
		dest.writeString(title);
		dest.writeFloat(position);
		dest.writeString(description);
		dest.writeString(IsoDateUtils.formatDate(created));
		dest.writeString(type.name());
		dest.writeString(spineInfo);
		dest.writeInt(synced ? 1 : 0);
		dest.writeInt(deleted ? 1 : 0);
		dest.writeInt(hidden ? 1 : 0);
		dest.writeString(label);
	}
}
