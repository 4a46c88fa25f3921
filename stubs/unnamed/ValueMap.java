// Stand-in for the Play services wearable data layer (not served): DataMap under the renamed
// internal name that ImportTask fills through its values map.
package unnamed;

import com.google.android.gms.wearable.DataMap;

import java.util.Map;

public class ValueMap extends DataMap {
    public final Map<String, Object> values = super.values;
}
