// Stand-in for the Play services wearable service interface (IWearableService, not served), under
// the renamed internal name that AllowedCallers checks a binder's local interface against.
package unnamed;

import android.os.IInterface;

public interface WearableService extends IInterface {
}
