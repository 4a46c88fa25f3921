// Stand-in for Play services (not served): a bitmap sent through a file descriptor; it holds the values it is built with.
package com.google.android.gms.common.data;

import android.os.ParcelFileDescriptor;

public class BitmapTeleporter {
    public int version;
    public ParcelFileDescriptor pfd;
    public int type;

    public BitmapTeleporter(int version, ParcelFileDescriptor pfd, int type) {
        this.version = version;
        this.pfd = pfd;
        this.type = type;
    }
}
