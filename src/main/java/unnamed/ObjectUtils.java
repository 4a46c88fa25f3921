package unnamed;

import android.graphics.PorterDuff;
import android.view.View;

import java.util.Objects;

/**
 * Small shared helpers: equality, layout direction, tint modes, fatal errors, numbers and
 * coroutine scopes.
 */
public final class ObjectUtils {

    /** Null-safe equality. */
    public static boolean o(Object a, Object b) {
        return Objects.equals(a, b);
    }

    public static boolean isLayoutRtl(View view) {
        return view.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    }

    /** The tint mode of an attribute's int value, or defaultMode for an unknown value. */
    public static PorterDuff.Mode parseTintMode(int value, PorterDuff.Mode defaultMode) {
        switch (value) {
            case 3:
                return PorterDuff.Mode.SRC_OVER;
            case 5:
                return PorterDuff.Mode.SRC_IN;
            case 9:
                return PorterDuff.Mode.SRC_ATOP;
            case 14:
                return PorterDuff.Mode.MULTIPLY;
            case 15:
                return PorterDuff.Mode.SCREEN;
            case 16:
                return PorterDuff.Mode.ADD;
            default:
                return defaultMode;
        }
    }

    /** Rethrows the errors that no caller may swallow: VM errors, thread death, linkage errors. */
    public static void throwIfFatal(Throwable t) {
        if (t instanceof VirtualMachineError) {
            throw (VirtualMachineError) t;
        } else if (t instanceof ThreadDeath) {
            throw (ThreadDeath) t;
        } else if (t instanceof LinkageError) {
            throw (LinkageError) t;
        }
    }

    /** The numeric value of a number, boolean or numeric string; NaN for anything else. */
    public static double toNumber(Object value) {
        if (value instanceof Number) {
            return ((Number) value).doubleValue();
        }
        if (value instanceof Boolean) {
            return ((Boolean) value) ? 1 : 0;
        }
        if (value instanceof String) {
            try {
                return Double.parseDouble(((String) value).trim());
            } catch (NumberFormatException e) {
                return Double.NaN;
            }
        }
        return Double.NaN;
    }

    /** A scope for coroutines launched on context; the scope is its context. */
    public static DispatcherContext createScope(DispatcherContext context) {
        return context;
    }
}
