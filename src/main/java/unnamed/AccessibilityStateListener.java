/*
 * Reacts to touch exploration being turned on or off by changing how the owning AnimatedView's
 * icon is reported to accessibility services. It acts only while that view's AutoCompleteTextView
 * is present and StorageUtils.isEditable returns false for it. Equality and hash code follow the
 * wrapped callback, so two listeners built around the same callback count as equal.
 */
package unnamed;

import android.view.accessibility.AccessibilityManager;
import android.widget.AutoCompleteTextView;

import java.util.WeakHashMap;

public final class AccessibilityStateListener implements AccessibilityManager.TouchExplorationStateChangeListener {
    public final TouchExplorationCallback callback;

    public AccessibilityStateListener(TouchExplorationCallback callback) {
        this.callback = callback;
    }

    @Override // android.view.accessibility.AccessibilityManager.TouchExplorationStateChangeListener
    public final void onTouchExplorationStateChanged(boolean enabled) {
        // The callback's owner must be an AnimatedView; an owner of any other type makes this cast
        // throw ClassCastException. When exploration is on the icon gets importance 2, otherwise
        // 1.
        AnimatedView animatedView = (AnimatedView) this.callback.owner;
        AutoCompleteTextView autoCompleteTextView = animatedView.autoCompleteTextView;
        if (autoCompleteTextView != null && !StorageUtils.isEditable(autoCompleteTextView)) {
            int importance = 1;
            if (enabled) {
                importance = 2;
            }
            WeakHashMap weakHashMap = ViewAnimatorMap.a;
            animatedView.iconView.setImportantForAccessibility(importance);
        }
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AccessibilityStateListener)) {
            return false;
        }
        return this.callback.equals(((AccessibilityStateListener) obj).callback);
    }

    @Override // java.lang.Object
    public final int hashCode() {
        return this.callback.hashCode();
    }
}
