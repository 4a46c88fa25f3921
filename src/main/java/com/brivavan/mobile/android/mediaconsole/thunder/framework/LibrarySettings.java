/*
 * Parcelable branding settings for a library: two colors and a logo image, each written as a
 * nested Parcelable.
 */
package com.brivavan.mobile.android.mediaconsole.thunder.framework;

import android.os.Parcel;
import android.os.Parcelable;

import unnamed.ModelCreators;

public class LibrarySettings implements Parcelable {

	public Color primaryColor;
	public Color accentColor;
	public Image logo;
	
	public LibrarySettings() {
		
	}
	
	@Override
    public int describeContents() {
            return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    	// Written in the order primary color, accent color, logo, each with flags 0; a null field
    	// writes only a null marker.
    	dest.writeParcelable(primaryColor, 0);
    	dest.writeParcelable(accentColor, 0);
    	dest.writeParcelable(logo, 0);
    }

    public static final Parcelable.Creator<LibrarySettings> CREATOR = new ModelCreators(19);
            
}
