/*
 * Reads and writes a typed tag on a View. From API level minSdk up it uses subclass-defined native
 * calls. Below that level it uses the view's keyed tag storage under tagKey, together with an
 * accessibility delegate and a state notification.
 */
package unnamed;

import android.os.Build;
import android.view.View;

import java.nio.ByteBuffer;

public abstract class ViewTagHelper {
    public int minSdk;
    public int tagKey;
    public int length;
    public Object data;

    public ViewTagHelper() {
        // Creates the shared LazyLock on first construction; later instances reuse it.
        if (LazyLock.instance == null) {
            LazyLock.instance = new LazyLock(5);
        }
    }

    public abstract boolean areTagValuesEqual(Object o, Object obj);

    public int getShortAt(int i) {
        // Indices at or past length return 0. Otherwise the short is read at byte offset minSdk +
        // i, so minSdk 4 and i 2 read bytes 6 and 7.
        return i < length ? (int) ((ByteBuffer) data).getShort(minSdk + i) : 0;
    }

    public Object getTag(View view) {
        if (Build.VERSION.SDK_INT >= this.minSdk) {
            return getNativeTag(view);
        }
        Object tag = view.getTag(this.tagKey);
        // A stored tag of another type counts as absent.
        if (((Class) this.data).isInstance(tag)) {
            return tag;
        }
        return null;
    }

    public abstract Object getNativeTag(View view);

    public void setTag(View view, Object l) {
        if (Build.VERSION.SDK_INT >= this.minSdk) {
            setNativeTag(view, l);
        } else if (!areTagValuesEqual(getTag(view), l)) {
            View.AccessibilityDelegate accessibilityDelegate = ViewCompat.getAccessibilityDelegate(view);
            AccessibilityDelegateAdapter accessibilityDelegateAdapterGetAccessibilityDelegateAdapter;
            // Ensures the view ends up with an adapter: a plain delegate is wrapped, and a view
            // without one gets an empty adapter.
            if (accessibilityDelegate == null) {
                accessibilityDelegateAdapterGetAccessibilityDelegateAdapter = null;
            } else if (accessibilityDelegate instanceof AccessibilityDelegateBridge) {
                // The framework delegate already wraps an adapter: reuse it
                accessibilityDelegateAdapterGetAccessibilityDelegateAdapter = ((AccessibilityDelegateBridge) accessibilityDelegate).adapter;
            } else {
                accessibilityDelegateAdapterGetAccessibilityDelegateAdapter = new AccessibilityDelegateAdapter(accessibilityDelegate);
            }
            if (accessibilityDelegateAdapterGetAccessibilityDelegateAdapter == null) {
                accessibilityDelegateAdapterGetAccessibilityDelegateAdapter = new AccessibilityDelegateAdapter();
            }
            ViewCompat.setAccessibilityDelegate(view, accessibilityDelegateAdapterGetAccessibilityDelegateAdapter);
            view.setTag(this.tagKey, l);
            ViewCompat.notifyAccessibilityState(this.length, view);
        }
    }

    public abstract void setNativeTag(View view, Object obj);

    /**
     * Leaves all fields at their defaults and skips the LazyLock setup.
     */
    public ViewTagHelper(int i) {
    }
}
