/*
 * Parcelable set of paging links for a search result: self, next, previous and last, each a nested
 * SearchPageLink.
 */
package com.brivavan.mobile.android.mediaconsole.thunder.framework;

import android.os.Parcel;
import android.os.Parcelable;

import unnamed.SearchCreators;

public class SearchResultLinks implements Parcelable {

    public SearchPageLink selfLink;
    public SearchPageLink nextLink;
    public SearchPageLink previousLink;
    public SearchPageLink lastLink;


	public SearchResultLinks() {
		
	}
	
	@Override
    public int describeContents() {
            return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int arg1) {
        // The order is self, next, previous, last; each link is written with flags 0 whatever
        // flags the caller passed.
        out.writeParcelable(selfLink, 0);
        out.writeParcelable(nextLink, 0);
        out.writeParcelable(previousLink, 0);
        out.writeParcelable(lastLink, 0);
    }

    public static final Parcelable.Creator<SearchResultLinks> CREATOR = new SearchCreators(23);
	
}
