package com.brivavan.mobile.android.mediaconsole.thunder.framework;

import android.os.Parcel;
import android.os.Parcelable;

import unnamed.ParcelCreators;

/**
 * A brand colour as the library gives it ("#rrggbb"): hex from the catalogue, value when read back
 * from a parcel.
 */
public class Color implements Parcelable {
	public String hex;
	public String value;

	public static final Parcelable.Creator<Color> CREATOR = new ParcelCreators(11);

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(hex != null ? hex : value);
	}
}
