package unnamed;

import android.view.View;

import java.util.WeakHashMap;

/** Per-view state that the compat helpers keep, weakly keyed by the view. */
public final class ViewCompatHelper {
    public static WeakHashMap<View, Object> viewRegistry = new WeakHashMap<>();

    private ViewCompatHelper() {
    }
}
