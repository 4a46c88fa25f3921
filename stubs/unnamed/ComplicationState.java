// Stand-in for the wearable support library (not served): the state of a complication provider info
// lookup, under the renamed internal name that OmcServiceConnection fills when the provider info
// service connects. In the Firebase stand-in it is also the component container that a component's
// factory gets its dependencies from (DownloadResult.get): the providers of the components by type.
package unnamed;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;

public final class ComplicationState {
    public final Object lock = new Object();
    public final CountDownLatch latch = new CountDownLatch(1);
    public ProviderInfoStub providerInfoService;
    public final Map<Object, TrackSelectionSignal> providers = new ConcurrentHashMap<>();

    /** The instance of the component registered under key, or null when there is none. */
    public Object get(Object key) {
        TrackSelectionSignal provider = providers.get(key);
        return provider == null ? null : provider.get();
    }
}
