package com.brivavan.mobile.android.mediaconsole.thunder.framework;

import android.os.Parcel;
import android.os.Parcelable;

import unnamed.ModelCreators;

/**
 * An entry of a library page that names a collection to load: its key, and the library it
 * belongs to.
 */
public class LibraryCollectionStub implements Parcelable {
	public String key;
	public String libraryKey;

	public static final Parcelable.Creator<LibraryCollectionStub> CREATOR = new ModelCreators(17);

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(key);
		dest.writeString(libraryKey);
	}
}
