// Stand-in for Google Play services (not served): copies the entries of a data buffer so that they
// stay usable after the buffer is closed.
package com.google.android.gms.common.data;

import java.util.ArrayList;

public final class FreezableUtils {
    private FreezableUtils() {
    }

    public static <T> ArrayList<T> freezeIterable(Iterable<T> iterable) {
        ArrayList<T> frozen = new ArrayList<>();
        for (T entry : iterable) {
            frozen.add(entry);
        }
        return frozen;
    }
}
