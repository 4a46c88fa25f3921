package unnamed;

import java.util.HashMap;

/** The e-commerce action of a hit; its params are merged into the hit as they are. */
public final class TrackedAction {
    public final HashMap params = new HashMap();
}
