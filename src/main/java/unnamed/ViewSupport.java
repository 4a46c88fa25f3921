package unnamed;

import java.util.WeakHashMap;

/**
 * The view helpers' shared map from a view to its property animator; TextInputStartIconLayout
 * reads it.
 */
public final class ViewSupport {
    public static final WeakHashMap viewPropertyMap = new WeakHashMap();

    private ViewSupport() {
    }
}
