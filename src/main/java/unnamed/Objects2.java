package unnamed;

import android.content.Intent;
import android.net.Uri;

import com.brivavan.mobile.android.mediaconsole.framework.OmcActivity;

/**
 * Null checks of generated code, string concatenation, and whether the app may ask for a store
 * rating.
 */
public final class Objects2 {

    /** Fails when an expression that may not be null is null. */
    public static void checkNotNull(Object value, String expression) {
        if (value == null) {
            throw new NullPointerException(expression + " must not be null");
        }
    }

    /** Fails when a parameter that may not be null is null. */
    public static void checkParameter(Object value, String paramName) {
        if (value == null) {
            throw new NullPointerException("Parameter specified as non-null is null: parameter " + paramName);
        }
    }

    public static String stringPlus(String a, Object b) {
        return String.valueOf(a) + b;
    }

    /** A rating can be asked for only when a store app can open this app's store page. */
    public static boolean isRatingPromptAllowed(OmcActivity activity) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName()));
        return intent.resolveActivity(activity.getPackageManager()) != null;
    }
}
