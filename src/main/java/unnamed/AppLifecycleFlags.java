/*
 * Creates four lifecycle measurement flags on one FlagBuilder bound to UriProvider's Uri. Only the
 * app-in-background boolean, which defaults to false, is kept in a field.
 */
package unnamed;

import android.net.Uri;

public final class AppLifecycleFlags implements FlagProvider {
    public static final BooleanFlag appInBackgroundFlag;

    static {
        final Uri a = UriProvider.getUri();
        final FlagBuilder flagBuilder = new FlagBuilder(a, false, true);
        flagBuilder.createLong("measurement.id.lifecycle.app_in_background_parameter", 0L);
        flagBuilder.createBoolean("measurement.lifecycle.app_backgrounded_tracking", true);
        appInBackgroundFlag = flagBuilder.createBoolean("measurement.lifecycle.app_in_background_parameter", false);
        flagBuilder.createLong("measurement.id.lifecycle.app_backgrounded_tracking", 0L);
    }
}
