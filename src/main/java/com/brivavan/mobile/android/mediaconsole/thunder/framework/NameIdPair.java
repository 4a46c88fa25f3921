package com.brivavan.mobile.android.mediaconsole.thunder.framework;

import android.os.Parcel;
import android.os.Parcelable;

import unnamed.ParcelCreatorFactory;

/**
 * A named item of the library's catalogue (publisher, series, sort or filter option) and its id.
 */
public class NameIdPair implements Parcelable {
	public Integer id;
	public String name;

	public static final Parcelable.Creator<NameIdPair> CREATOR = new ParcelCreatorFactory(27);

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeValue(id);
		dest.writeString(name);
	}
}
