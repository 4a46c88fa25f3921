/*
 * One part of a title, passed between components as a Parcelable and sortable by order.
 * writeToParcel unboxes every boxed field, so each must be set first; the no-argument constructor
 * fills in defaults but not order or count, and the int constructor sets nothing.
 */
package com.brivavan.mobile.android.mediaconsole.framework;

import android.os.Parcel;
import android.os.Parcelable;

import unnamed.PartParcelCreatorFactory;
import unnamed.PartStatusParser;

public class PartNugget implements Parcelable, Comparable {

	public Integer partNumber;
	public Integer startIndex;
	public Integer order;
	public String partTitle;
	public String partUrl;
	public String partHash;
	public String partFileName;
	public Integer count;
	public int codec;
	public Integer bitrate;
	public Boolean complete;
	public Integer offset;

	public static final Parcelable.Creator<PartNugget>
		CREATOR = new PartParcelCreatorFactory(11);

	@Override
	public final int compareTo(Object second) {
		PartNugget other = (PartNugget) second;
		// Null orders sort first and two nulls are equal, e.g. null, 2, 1 sorts to null, 1, 2.
		if (order == null || other.order == null) {
			return order == null ? (other.order == null ? 0 : -1) : 1;
		}
		return order.compareTo(other.order);
	}

	@Override
	public final int describeContents() {
		return 0;
	}

	@Override
	public final void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(partNumber);
		dest.writeInt(startIndex);
		dest.writeInt(order);
		dest.writeString(partTitle);
		dest.writeString(partUrl);
		dest.writeString(partHash);
		dest.writeString(partFileName);
		dest.writeInt(count);
		// codec travels as text from PartStatusParser.formatCodec.
		dest.writeString(PartStatusParser.formatCodec(codec));
		dest.writeInt(bitrate);
		dest.writeInt(complete == true ? 1 : 0);
		dest.writeInt(offset);
	}

	public PartNugget() {
		partNumber = -1;
		startIndex = -1;
		bitrate = 0;
		codec = 3;
		complete = false;
		offset = -1;
	}

	public PartNugget(int unused) {
	}
}
