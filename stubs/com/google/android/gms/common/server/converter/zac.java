// Stand-in for Play services (not served): one string-to-int entry; it holds the values it is built with.
package com.google.android.gms.common.server.converter;

import android.os.Parcelable;

public class zac {
    public static final Parcelable.Creator CREATOR = new unnamed.TypedParcelableCreator(26);

    public int version;
    public int value;
    public String key;

    public zac(int version, int value, String key) {
        this.version = version;
        this.value = value;
        this.key = key;
    }
}
