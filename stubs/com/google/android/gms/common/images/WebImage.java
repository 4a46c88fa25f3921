// Stand-in for Play services (not served): an image at a URL with its size; it holds the values it is built with.
package com.google.android.gms.common.images;

import android.net.Uri;

public class WebImage {
    public Uri uri;
    public int version;
    public int width;
    public int height;

    public WebImage(Uri uri, int version, int width, int height) {
        this.uri = uri;
        this.version = version;
        this.width = width;
        this.height = height;
    }
}
