/*
 * Wraps an implementation object and offers overridable hooks that return null or false by
 * default. The int constructor picks the object: 2 gives a plain Object plus a main-looper Handler
 * built around this helper, and any other value selects ApiOreoBrowserImpl on API 26 and above, or
 * LegacyBrowserImpl below that.
 */
package unnamed;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

public class MediaBrowserHelper {
    public final Object impl;

    public MediaBrowserHelper(Object impl) {
        this.impl = impl;
    }

    public static MediaBrowserHelper instance;

    public MediaItemBrowser getRoot(int i) {
        return null;
    }

    public MediaItemBrowser getItem(int i) {
        return null;
    }

    public boolean handleCommand(int i, int i2, Bundle data) {
        return false;
    }

    public MediaBrowserHelper(int i) {

        switch (i) {
            case 2:
                this.impl = new Object();
                new Handler(Looper.getMainLooper(), new HandlerCallback(1, this));
                break;
            default:
                if (Build.VERSION.SDK_INT >= 26) {
                    this.impl = new ApiOreoBrowserImpl(this);
                } else {
                    this.impl = new LegacyBrowserImpl(this);
                }
                break;

        }
    }

}
