package com.brivavan.mobile.android.mediaconsole.framework;

import android.os.Parcel;
import android.os.Parcelable;

import unnamed.ParcelCreators;

/**
 * The author of a feed, parcelled as name, uri, email.
 */
public class FeedAuthor implements Parcelable {
	public String name;
	public String uri;
	public String email;

	public static final Parcelable.Creator<FeedAuthor> CREATOR = new ParcelCreators(-1);

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(name);
		dest.writeString(uri);
		dest.writeString(email);
	}
}
