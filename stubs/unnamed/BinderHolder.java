// Stand-in for a Play services internal (not served): something that carries a binder, under the
// renamed internal name that PlatformApis reads it from.
package unnamed;

import android.os.IBinder;

public interface BinderHolder {
    IBinder getBinder();
}
