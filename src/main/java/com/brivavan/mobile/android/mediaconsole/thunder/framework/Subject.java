package com.brivavan.mobile.android.mediaconsole.thunder.framework;

import android.os.Parcel;
import android.os.Parcelable;

import unnamed.TypedParcelableCreator;

/**
 * A subject a title is filed under, by name.
 */
public class Subject implements Parcelable {
	public String name;

	public static final Parcelable.Creator<Subject> CREATOR = new TypedParcelableCreator(1);

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(name);
	}
}
