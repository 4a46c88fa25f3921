package com.brivavan.mobile.android.mediaconsole.thunder.framework;

import android.os.Parcel;
import android.os.Parcelable;

import unnamed.ModelCreators;

/**
 * A library of the catalogue service: its id, key and name, its logo and brand colours.
 */
public class Library implements Parcelable {
	public String id;
	public String key;
	public String name;
	public Branding branding = new Branding();
	public Colors colors = new Colors();

	/** The logo and the primary colour as text, as the library list shows them. */
	public static class Branding {
		public Image logo;
		public BrandColors colors = new BrandColors();
	}

	public static class BrandColors {
		public String primary;
	}

	public static class Colors {
		public Color primary;
		public Color secondary;
	}

	public static final Parcelable.Creator<Library> CREATOR = new ModelCreators(15);

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(id);
		dest.writeString(key);
		dest.writeString(name);
		dest.writeParcelable(branding.logo, 0);
		dest.writeString(branding.colors.primary);
		dest.writeParcelable(colors.primary, 0);
		dest.writeParcelable(colors.secondary, 0);
	}
}
