/*
 * Stand-in (not part of the program) for Google Play services' advertising id client. There is no
 * Play services app to ask, so every call fails as it does on a device without it (error 1,
 * SERVICE_MISSING); callers then stop polling.
 */
package unnamed;

import android.content.Context;

import java.io.IOException;

public final class AdvertisingIdClient {
    public static AdvertisingIdInfo getAdvertisingIdInfo(Context context)
            throws IOException, GooglePlayServicesNotAvailableException {
        throw new GooglePlayServicesNotAvailableException(1);
    }
}
