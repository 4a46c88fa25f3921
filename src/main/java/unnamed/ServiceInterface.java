// Stand-in for a Google Play services internal (not served): an object of the Play services app
// handed across a binder interface (see ActivityWrapper).
package unnamed;

import android.os.IInterface;

public interface ServiceInterface extends IInterface {
}
