/*
 * Parcelable holder for three cover images, each written as a nested Parcelable in the order
 * thumbnail, medium, large.
 */
package com.brivavan.mobile.android.mediaconsole.thunder.framework;

import android.os.Parcel;
import android.os.Parcelable;

import unnamed.ParcelCreators;

public class Covers implements Parcelable {

	public Image thumbnail;
	public Image medium;
	public Image large;
	
	public Covers() {		
	}
	
	@Override
    public int describeContents() {
            return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int arg1) {
    	// This order fixes the stream layout; each image is written with flags 0, and a null image
    	// writes only a null marker.
    	out.writeParcelable(thumbnail, 0);
    	out.writeParcelable(medium, 0);
    	out.writeParcelable(large, 0);
    }

    public static final Parcelable.Creator<Covers> CREATOR = new ParcelCreators(19);
}
