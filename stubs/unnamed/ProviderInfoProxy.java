// Stand-in for the wearable support library (not served): the proxy of a provider info service in
// another process, under the renamed internal name that OmcServiceConnection makes.
package unnamed;

import android.os.IBinder;

public final class ProviderInfoProxy implements ProviderInfoStub {
    private final IBinder remote;
    public final String descriptor;

    public ProviderInfoProxy(IBinder remote, String descriptor, int kind) {
        this.remote = remote;
        this.descriptor = descriptor;
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }
}
