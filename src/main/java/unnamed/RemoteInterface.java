// Stand-in for a Google Play services internal (not served): a binder interface of the Play
// services app that RemoteServiceProxy calls.
package unnamed;

import android.os.IInterface;

public interface RemoteInterface extends IInterface {
}
