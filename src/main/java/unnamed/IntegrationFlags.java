/*
 * Creates one boolean measurement flag, default false, named for disabling the Firebase instance
 * id integration, bound to UriProvider's Uri.
 */
package unnamed;

import android.net.Uri;

public final class IntegrationFlags implements IntegrationFlagProvider {
    public static final BooleanFlag firebaseInstanceIdDisabledFlag;

    static {
        final Uri a = UriProvider.getUri();
        firebaseInstanceIdDisabledFlag = new FlagBuilder(a, false, true).createBoolean("measurement.integration.disable_firebase_instance_id", false);
    }
}
