/*
 * Callable that defers one offline-store or download-manager call until it is run; kind picks both
 * the call and the casts of owner and argument. Kinds 0 and 1 pass a Long to two static
 * OfflineStoreManager methods, with the owner as the store operation. Other kinds pass a
 * DownloadRequestSet to a static DownloadManager method.
 */
package unnamed;

import com.brightcove.player.edge.OfflineStoreManager;
import com.brightcove.player.network.DownloadManager;
import com.brightcove.player.store.DownloadRequestSet;

import java.util.concurrent.Callable;

public final class StoreCallable implements Callable {
    public final int kind;
    public final Object argument;
    public final Object owner;

    public StoreCallable(Object owner, int kind, Object argument) {
        this.kind = kind;
        this.owner = owner;
        this.argument = argument;
    }

    @Override
    public final Object call() {
        switch (kind) {
            case 0 -> {
                // A wrong argument type fails only when call runs, with ClassCastException.
                Long l = (Long) argument;
                return OfflineStoreManager.f((OfflineStoreOperation) (StoreOperation) owner, l);
            }
            case 1 -> {
                Long l = (Long) argument;
                return OfflineStoreManager.d((OfflineStoreOperation) (StoreOperation) owner, l);
            }
            default -> {
                return DownloadManager.d((DownloadManager) owner, (DownloadRequestSet) argument);
            }
        }
    }
}
