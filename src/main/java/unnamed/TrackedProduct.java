package unnamed;

import java.util.HashMap;
import java.util.Map;

/** A product of a hit, sent as its params under an indexed prefix. */
public final class TrackedProduct {
    public final HashMap params = new HashMap();

    /** Each param under prefix + name: prefix "&pr1" and "id" give "&pr1id". */
    public Map toParamMap(String prefix) {
        HashMap map = new HashMap();
        for (Object key : params.keySet()) {
            map.put(prefix + key, params.get(key));
        }
        return map;
    }
}
