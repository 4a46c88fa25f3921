package unnamed;

import java.util.HashMap;

/** A promotion of a hit; each param is sent under the promotion's indexed prefix. */
public final class TrackedPromotion {
    public final HashMap params = new HashMap();
}
