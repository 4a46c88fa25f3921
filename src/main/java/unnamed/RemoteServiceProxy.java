/*
 * Binds a RemoteInterface to an IBinder, passing binder, descriptor and int straight to
 * ServiceProxyBase.
 */
package unnamed;

import android.os.IBinder;

public final class RemoteServiceProxy extends ServiceProxyBase implements RemoteInterface
{
    public RemoteServiceProxy(IBinder binder, String descriptor, int i) {
        super(binder, descriptor, i);
    }
}
