package com.brivavan.mobile.android.mediaconsole.framework;

import android.os.Parcel;
import android.os.Parcelable;

import unnamed.ParcelCreators;

/**
 * A library card: parcelled as id, libraryId, position, name, number, description.
 */
public class CardNugget implements Parcelable {
	public int id = -1;
	public int libraryId = -1;
	public int position = -1;
	public String name;
	public String number;
	public String description;

	public static final Parcelable.Creator<CardNugget> CREATOR = new ParcelCreators(8);

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(id);
		dest.writeInt(libraryId);
		dest.writeInt(position);
		dest.writeString(name);
		dest.writeString(number);
		dest.writeString(description);
	}
}
