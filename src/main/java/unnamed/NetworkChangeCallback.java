/*
 * On each network gain, loss or capability change, schedules message 2982349 on the service's main
 * handler 500 ms later, so the reaction runs on that handler's thread. Each event queues its own
 * message; none is removed here.
 */
package unnamed;

import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

import com.brivavan.mobile.android.mediaconsole.OmcService;

public final class NetworkChangeCallback extends ConnectivityManager.NetworkCallback {
    @Override
    public final void onCapabilitiesChanged(Network network, NetworkCapabilities networkCapabilities) {
        OmcService.mainHandler.sendEmptyMessageDelayed(2982349, 500L);
    }

    @Override
    public final void onLost(Network network) {
        OmcService.mainHandler.sendEmptyMessageDelayed(2982349, 500L);
    }

    @Override
    public final void onAvailable(Network network) {
        OmcService.mainHandler.sendEmptyMessageDelayed(2982349, 500L);
    }
}
