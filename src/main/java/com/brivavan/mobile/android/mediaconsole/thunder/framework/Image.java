package com.brivavan.mobile.android.mediaconsole.thunder.framework;

import android.os.Parcel;
import android.os.Parcelable;

import unnamed.ModelCreators;

/**
 * An image the library serves, by its address.
 */
public class Image implements Parcelable {
	public String url;

	public static final Parcelable.Creator<Image> CREATOR = new ModelCreators(10);

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(url);
	}
}
