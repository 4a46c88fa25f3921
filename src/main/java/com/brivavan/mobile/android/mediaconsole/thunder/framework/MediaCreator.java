package com.brivavan.mobile.android.mediaconsole.thunder.framework;

import android.os.Parcel;
import android.os.Parcelable;

import unnamed.ModelCreators;

/**
 * A creator of a catalogue title (author, narrator, ...) by id, name and role.
 */
public class MediaCreator implements Parcelable {
	public String id;
	public String name;
	public String role;

	public static final Parcelable.Creator<MediaCreator> CREATOR = new ModelCreators(22);

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(id);
		dest.writeString(name);
		dest.writeString(role);
	}
}
