// Stand-in for Play services (not served): a table of string keys to ints; it holds the values it is built with.
package com.google.android.gms.common.server.converter;

import android.os.Parcelable;
import java.util.List;

public class StringToIntConverter {
    public static final Parcelable.Creator CREATOR = new unnamed.TypedParcelableCreator(24);

    public List entries;
    public int version;

    public StringToIntConverter(List entries, int version) {
        this.entries = entries;
        this.version = version;
    }
}
