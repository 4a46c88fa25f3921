// Stand-in for an internal of the wearable support library (not served): the receiving side of a
// binder interface, which is its own binder.
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public abstract class BinderStubBase extends Binder implements IInterface {
    @Override
    public IBinder asBinder() {
        return this;
    }
}
