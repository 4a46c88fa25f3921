package com.brivavan.mobile.android.mediaconsole.thunder.framework;

import android.os.Parcel;
import android.os.Parcelable;

import unnamed.SearchCreators;

/**
 * Parcel order is mediaId, subtitle, creator, publisher, series, coverUrl, title, rank. This
 * differs from the declaration order, since title comes after coverUrl.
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

        // Writes a null-list marker (-1) in the slot before links.
        out.writeTypedList(null);
        // links is written only when present, with the caller's flags. A null links therefore adds
        // nothing after the list marker.
        if (links != null) {
            out.writeParcelable(links, arg1);
        }

	}

	public static final Parcelable.Creator<SearchResult> CREATOR = new SearchCreators(22);
}
