package unnamed;

import java.util.WeakHashMap;

/**
 * View helper state: the map of views to their running property animators. Reading it makes
 * sure the helper is initialised before a view's properties are touched.
 */
public final class ViewAnimatorMap {
    public static final WeakHashMap a = new WeakHashMap();
}
