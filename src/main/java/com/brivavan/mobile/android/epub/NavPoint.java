package com.brivavan.mobile.android.epub;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One entry of an EPUB's table of contents (an NCX navPoint): its id and class attributes, its
 * label, indented by depth, and the content src it points at, a path that may end in #anchor.
 * The table of contents hands it to the reader as the "navPoint" extra.
 */
public class NavPoint implements Parcelable {
	public String id;
	public String navClass;
	public String label;
	public String contentSrc;

	public static final Parcelable.Creator<NavPoint> CREATOR = new Parcelable.Creator<NavPoint>() {
		@Override
		public NavPoint createFromParcel(Parcel in) {
			NavPoint point = new NavPoint();
			point.id = in.readString();
			point.navClass = in.readString();
			point.label = in.readString();
			point.contentSrc = in.readString();
			return point;
		}

		@Override
		public NavPoint[] newArray(int size) {
			return new NavPoint[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeString(id);
		out.writeString(navClass);
		out.writeString(label);
		out.writeString(contentSrc);
	}
}
