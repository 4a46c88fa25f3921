package com.brivavan.mobile.android.mediaconsole.framework;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

import unnamed.IsoDateUtils;
import unnamed.ParcelCreators;

/**
 * A title on the account's shelf that is not on this device yet. It is parcelled as a
 * MediaNugget followed by the shelf fields.
 */
public class BookshelfNugget extends MediaNugget {
	public String shelfName;
	public int shelfId = -1;
	public int itemCount;
	public String description;
	public Date modified;
	public boolean isDefault;
	public boolean isPublic;
	public String collectionId;
	public boolean formatLocked;

	public static final Parcelable.Creator<BookshelfNugget> CREATOR = new ParcelCreators(7);

	public BookshelfNugget() {
	}

	public BookshelfNugget(Parcel src) {
		super(src);
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeString(shelfName);
		dest.writeInt(shelfId);
		dest.writeInt(itemCount);
		dest.writeString(description);
		dest.writeString(IsoDateUtils.formatDate(modified));
		dest.writeInt(isDefault ? 1 : 0);
		dest.writeInt(isPublic ? 1 : 0);
		dest.writeString(collectionId);
	}
}
