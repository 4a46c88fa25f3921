package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Signature checks of the Play services client: whether a certificate made with test keys may be
 * trusted, and whether the one-time notice has been given.
 */
public final class SignatureUtils {

    public static final AtomicBoolean notified = new AtomicBoolean();

    private SignatureUtils() {
    }

    /**
     * Whether this build honours test-key certificates (the verifier accepts them only then): only
     * a debuggable build of the app does; a release build refuses them.
     */
    public static boolean isReleaseSigned(Context context) {
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
