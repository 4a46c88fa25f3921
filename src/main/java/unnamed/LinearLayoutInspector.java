/*
 * Each helper makes one PropertyMapper call whose map method matches the property's value type:
 * gravity, boolean, float, object, int, int enum or int flag. Divider, dividerPadding,
 * measureWithLargestChild and showDividers take their attribute id from the caller; the rest use
 * android.R.attr constants.
 */
package unnamed;

import android.view.inspector.PropertyMapper;

import java.util.function.IntFunction;

/**
 * Registers LinearLayout's inspectable properties with a {@link PropertyMapper} and returns their ids.
 */
public abstract class LinearLayoutInspector {
    public static int readGravity(PropertyMapper mapper) {
        return mapper.mapGravity("gravity", android.R.attr.gravity);
    }

    public static int readMeasureWithLargestChild(PropertyMapper mapper, int attributeId) {
        return mapper.mapBoolean("measureWithLargestChild", attributeId);
    }

    public static int readWeightSum(PropertyMapper mapper) {
        return mapper.mapFloat("weightSum", android.R.attr.weightSum);
    }

    public static int readBaselineAligned(PropertyMapper mapper) {
        return mapper.mapBoolean("baselineAligned", android.R.attr.baselineAligned);
    }

    public static int readDivider(PropertyMapper mapper, int attributeId) {
        return mapper.mapObject("divider", attributeId);
    }

    /**
     * mapping turns the stored int into the set of flag names the inspector shows, as mapIntFlag
     * expects.
     */
    public static int readShowDividers(PropertyMapper mapper, int attributeId, IntFunction mapping) {
        return mapper.mapIntFlag("showDividers", attributeId, mapping);
    }

    /**
     * mapping turns each orientation int into the single enum name shown.
     */
    public static int readOrientation(PropertyMapper mapper, IntFunction mapping) {
        return mapper.mapIntEnum("orientation", android.R.attr.orientation, mapping);
    }

    public static int readBaselineAlignedChildIndex(PropertyMapper mapper) {
        return mapper.mapInt("baselineAlignedChildIndex", android.R.attr.baselineAlignedChildIndex);
    }

    public static int readDividerPadding(PropertyMapper mapper, int attributeId) {
        return mapper.mapInt("dividerPadding", attributeId);
    }
}
