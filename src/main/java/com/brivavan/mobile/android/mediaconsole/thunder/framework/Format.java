/*
 * Parcelable model of one content format, holding its id, a display name and a numeric code.
 */
package com.brivavan.mobile.android.mediaconsole.thunder.framework;

import android.os.Parcel;
import android.os.Parcelable;

import unnamed.ModelCreators;
import unnamed.StringUtils;

public class Format implements Parcelable {

	public String formatId;
	public String formatName;
	/**
	 * Set by ContentFormatAdapter to 5 for "ebook-epub-adobe" and 6 for "ebook-epub"; any other id
	 * leaves it at 0.
	 */
	public int formatCode;
	
	public Format() {
		
	}
	
	@Override
    public int describeContents() {
            return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
            // Fields go out in declaration order: id, then name, then the code.
            dest.writeString(formatId);
            dest.writeString(formatName);
            // a format code of 0 is written as -1
            dest.writeInt(formatCode == 0 ? -1 : StringUtils.ordinalOf(formatCode));
    }

    public static final Parcelable.Creator<Format> CREATOR = new ModelCreators(7);
	
}
