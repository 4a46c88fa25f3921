// Stand-in for Play services (not served): rows of columns held in cursor windows; it holds the values it is built with.
package com.google.android.gms.common.data;

import android.database.CursorWindow;
import android.os.Bundle;

public class DataHolder {
    public int version;
    public String[] c;
    public CursorWindow[] e;
    public int statusCode;
    public Bundle metadata;
    public Bundle d;
    public int[] j;
    public int k;

    public DataHolder(int version, String[] c, CursorWindow[] e, int statusCode, Bundle metadata) {
        this.version = version;
        this.c = c;
        this.e = e;
        this.statusCode = statusCode;
        this.metadata = metadata;
    }
}
