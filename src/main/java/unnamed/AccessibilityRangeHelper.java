/*
 * Wraps three AccessibilityNodeInfo calls as static methods: building a RangeInfo from a range
 * type, bounds and current value, and reading or writing a node's state description.
 */
package unnamed;

import android.view.accessibility.AccessibilityNodeInfo;

public abstract class AccessibilityRangeHelper
{
    /**
     * The result is typed as Object, so callers must cast it back to
     * AccessibilityNodeInfo.RangeInfo before use.
     */
    public static Object createRangeInfo(int type, float min, float max, float current) {
        return new AccessibilityNodeInfo.RangeInfo(type, min, max, current);
    }

    public static CharSequence getStateDescription(AccessibilityNodeInfo accessibilityNodeInfo) {
        return accessibilityNodeInfo.getStateDescription();
    }

    public static void setStateDescription(AccessibilityNodeInfo accessibilityNodeInfo, CharSequence charSequence) {
        accessibilityNodeInfo.setStateDescription(charSequence);
    }
}
