/*
 * Parcelable model of one catalogue item: text metadata, author, narrator, publisher and imprint
 * references, a media type, rating and ordering values, and covers, all written to a Parcel in a
 * fixed order.
 */
package com.brivavan.mobile.android.mediaconsole.thunder.framework;

import android.os.Parcel;
import android.os.Parcelable;

import unnamed.MediaType;
import unnamed.ModelCreators;

public class MediaItem implements Parcelable {

	public String mediaId;
	public String title;
	public String name;
	public String subtitle;
	public String description;
	public String publisher;
	public String language;
	public String isbn;
	public String edition;
	public String publicationDate;
	public boolean available;
	public int position; 
	public Covers covers; 
	public NameIdPair author;
	public NameIdPair narrator;
	public MediaType mediaType;
	public float rating;
	public int sortOrder;
	public NameIdPair publisherId;
	public NameIdPair imprintId;
	public String series;
	
	public MediaItem() {

	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int arg1) {

		// The parcel order does not follow declaration order: name is written near the end after
		// the list slots, and position comes after sortOrder.
		out.writeString(mediaId);
		out.writeString(title);
		out.writeString(subtitle);
		out.writeString(description);
		out.writeString(publisher);
		out.writeString(language);
		out.writeString(isbn);
		out.writeString(edition);
		out.writeString(publicationDate);
		out.writeParcelable(author, 0);
		out.writeParcelable(narrator, 0);
        // mediaType must be non-null here or name() throws; it is written as the enum constant's
        // name, for example "eBook".
        out.writeString(mediaType.name());
		out.writeFloat(rating);
		out.writeInt(sortOrder);
		out.writeInt(position);
		// The boolean takes a single byte, 1 for true and 0 for false.
		out.writeByte((byte) (available ? 1 : 0));
		out.writeParcelable(covers, 0);
    	// Each of these three calls writes only a null-list marker, holding fixed slots between
    	// covers and name.
    	out.writeTypedList(null);
    	out.writeTypedList(null);
		out.writeTypedList(null);
		out.writeString(name);
		out.writeParcelable(publisherId, 0);
		out.writeParcelable(imprintId, 0);
		out.writeString(series);
	}

	public static final Parcelable.Creator<MediaItem> CREATOR = new ModelCreators(24);
}
