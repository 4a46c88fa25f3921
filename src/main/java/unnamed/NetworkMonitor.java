package unnamed;

import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.Process;
import android.telephony.TelephonyManager;

import java.util.concurrent.Future;

/**
 * The image loader's dispatcher: runs image jobs on its executor and follows the network from a
 * thread of its own. DispatchReceiver kind 1 posts connectivity changes (message 9, the active
 * network) and airplane mode (message 10, arg1 1 for on) to handler; the executor's thread count
 * follows the network type (4 on Wi-Fi or Ethernet, 3 on 4G, 2 on 3G, 1 on 2G, else 3).
 */
public final class NetworkMonitor {
    public final Context context;
    public final ResizableThreadPoolExecutor service;
    public final Handler mainThreadHandler;
    public final Object downloader;
    public final Object cache;
    public final Object stats;
    public final HandlerThread dispatcherThread;
    public final Handler handler;
    public final DispatchReceiver receiver;
    public volatile boolean airplaneMode;

    public NetworkMonitor(Context context, ResizableThreadPoolExecutor service, Handler mainThreadHandler, Object downloader, Object cache, Object stats) {
        this.context = context;
        this.service = service;
        this.mainThreadHandler = mainThreadHandler;
        this.downloader = downloader;
        this.cache = cache;
        this.stats = stats;
        this.dispatcherThread = new HandlerThread("Picasso-Dispatcher", Process.THREAD_PRIORITY_BACKGROUND);
        this.dispatcherThread.start();
        this.handler = new Handler(dispatcherThread.getLooper(), this::handleMessage);
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        adjustThreadCount(connectivity == null ? null : connectivity.getActiveNetworkInfo());
        this.receiver = new DispatchReceiver(1, this);
        IntentFilter filter = new IntentFilter("android.intent.action.AIRPLANE_MODE");
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        context.registerReceiver(receiver, filter);
    }

    private boolean handleMessage(Message message) {
        switch (message.what) {
            case 9:
                adjustThreadCount((NetworkInfo) message.obj);
                return true;
            case 10:
                airplaneMode = message.arg1 == 1;
                return true;
            default:
                return false;
        }
    }

    private void adjustThreadCount(NetworkInfo info) {
        int count = 3;
        if (info != null && info.isConnectedOrConnecting()) {
            switch (info.getType()) {
                case ConnectivityManager.TYPE_WIFI:
                case ConnectivityManager.TYPE_WIMAX:
                case ConnectivityManager.TYPE_ETHERNET:
                    count = 4;
                    break;
                case ConnectivityManager.TYPE_MOBILE:
                    switch (info.getSubtype()) {
                        case TelephonyManager.NETWORK_TYPE_LTE:
                        case TelephonyManager.NETWORK_TYPE_HSPAP:
                        case TelephonyManager.NETWORK_TYPE_EHRPD:
                            count = 3;
                            break;
                        case TelephonyManager.NETWORK_TYPE_UMTS:
                        case TelephonyManager.NETWORK_TYPE_CDMA:
                        case TelephonyManager.NETWORK_TYPE_EVDO_0:
                        case TelephonyManager.NETWORK_TYPE_EVDO_A:
                        case TelephonyManager.NETWORK_TYPE_EVDO_B:
                            count = 2;
                            break;
                        case TelephonyManager.NETWORK_TYPE_GPRS:
                        case TelephonyManager.NETWORK_TYPE_EDGE:
                            count = 1;
                            break;
                        default:
                            break;
                    }
                    break;
                default:
                    break;
            }
        }
        service.setPoolSize(count);
    }

    /** Runs an image job on the executor. */
    public Future<?> submit(Runnable job) {
        return service.submit(job);
    }

    /** Stops following the network and ends the dispatcher thread. */
    public void shutdown() {
        try {
            context.unregisterReceiver(receiver);
        } catch (IllegalArgumentException ignored) {
        }
        dispatcherThread.quit();
        service.shutdown();
    }
}
