package com.brivavan.mobile.android.mediaconsole.thunder.framework;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import unnamed.SearchCreators;

/**
 * Parcel order is mediaId, subtitle, creator, publisher, series, coverUrl, title, rank, query,
 * the current sort. This differs from the declaration order, since title comes after coverUrl. The
 * catalogue's search answer fills query, items and sorting.
 */
public class SearchResult implements Parcelable {

    public int rank;
    public String mediaId;
	public String title;
	public String subtitle;
    public MediaCreator creator;
    public NameIdPair publisher;
    public NameIdPair series;
    public String coverUrl;
  	public SearchResultLinks links;
    public String query;
    public ArrayList<MediaItem> items;
    public Sorting sorting;

    /** The sort the result is in. */
    public static class Sorting {
        public NameIdPair current;
    }


    public SearchResult() {

	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int arg1) {

        out.writeString(mediaId);
        out.writeString(subtitle);
        out.writeParcelable(creator, 0);
        out.writeParcelable(publisher, 0);
        out.writeParcelable(series, 0);
        out.writeString(coverUrl);
        out.writeString(title);
        out.writeInt(rank);
        out.writeString(query);
        out.writeParcelable(sorting == null ? null : sorting.current, 0);

        // Writes a null-list marker (-1) in the slot before links.
        out.writeTypedList(null);
        // links is written with the caller's flags. A null links writes a null marker after the list
        // marker.
        if (links != null) {
            out.writeParcelable(links, arg1);
        } else {
            out.writeParcelable(null, arg1);
        }

	}

	public static final Parcelable.Creator<SearchResult> CREATOR = new SearchCreators(22);
}
