package com.brivavan.mobile.android.mediaconsole.thunder.framework;

import android.os.Parcel;
import android.os.Parcelable;

import unnamed.SearchCreators;

/**
 * One paging link of a search result: the page number and its address.
 */
public class SearchPageLink implements Parcelable {
	public int page;
	public String href;

	public static final Parcelable.Creator<SearchPageLink> CREATOR = new SearchCreators(21);

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(page);
		dest.writeString(href);
	}
}
