// Stand-in for Google Play services (not served): the caches of the Gservices settings provider,
// under the renamed internal name that MediaDatabase reads through and ChangeObserver invalidates.
// The provider belongs to the Play services app; without it the queries find nothing.
package unnamed;

import android.net.Uri;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;

public final class GservicesProvider {
    public static final Uri contentUri = Uri.parse("content://com.google.android.gsf.gservices");
    public static final AtomicBoolean invalidated = new AtomicBoolean();
    public static final String[] prefixes = new String[0];
    /** Null until the first lookup, which creates it and registers the observer. */
    public static HashMap<String, String> stringCache;
    public static final HashMap<String, Boolean> booleanCache = new HashMap<>();
    public static final HashMap<String, Integer> integerCache = new HashMap<>();
    public static final HashMap<String, Long> longCache = new HashMap<>();
    public static final HashMap<String, Float> floatCache = new HashMap<>();
    public static Object cacheVersion;

    private GservicesProvider() {
    }
}
