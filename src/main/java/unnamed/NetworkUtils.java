package unnamed;

import com.brivavan.mobile.android.mediaconsole.OmcApplication;

/**
 * The app's view of the network.
 */
public final class NetworkUtils {

    private NetworkUtils() {
    }

    public static boolean isOffline() {
        return !CryptoUtils.isConnected(OmcApplication.instance);
    }
}
