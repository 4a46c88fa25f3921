// Stand-in for the wearable support library (not served): the state of a complication provider info
// lookup, under the renamed internal name that OmcServiceConnection fills when the provider info
// service connects. As the Firebase component runtime that ComponentProvider hands to a component's
// factory, get finds a component in the local ComponentRegistry stand-in by its type.
package unnamed;

import java.util.concurrent.CountDownLatch;

public final class ComplicationState {
    public final Object lock = new Object();
    public final CountDownLatch latch = new CountDownLatch(1);
    public ProviderInfoStub providerInfoService;

    public Object get(Object key) {
        return ComponentRegistry.getInstance().get(key instanceof QualifiedKey ? ((QualifiedKey) key).type : (Class<?>) key);
    }
}
