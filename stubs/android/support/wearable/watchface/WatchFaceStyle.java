// Stand-in for the wearable support library (not served): a watch face's style, kept as its bundle.
package android.support.wearable.watchface;

import android.os.Bundle;

public class WatchFaceStyle {
    public final Bundle bundle;

    public WatchFaceStyle(Bundle bundle) {
        this.bundle = bundle;
    }
}
