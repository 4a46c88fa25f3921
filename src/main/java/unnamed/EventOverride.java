/*
 * Two override states; the static block pairs them with the codes 0 and 5.
 */
package unnamed;

import android.util.SparseArray;

public enum EventOverride {
    NOT_SET,
    EVENT_OVERRIDE;

    static {
        SparseArray<EventOverride> valuesMap = new SparseArray<>();
        valuesMap.put(0, NOT_SET);
        valuesMap.put(5, EVENT_OVERRIDE);
    }
}
