// Stand-in for Play services (not served): a wrapper around a field converter; it holds the values it is built with.
package com.google.android.gms.common.server.converter;

import android.os.Parcelable;

public class zaa {
    public static final Parcelable.Creator CREATOR = new unnamed.TypedParcelableCreator(19);

    public int version;
    public StringToIntConverter converter;

    public zaa(int version, StringToIntConverter converter) {
        this.version = version;
        this.converter = converter;
    }
}
