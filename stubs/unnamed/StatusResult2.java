// Stand-in for Google Play services (not served): a result with a status, under the renamed internal
// name that WearableResult and StatusResult implement.
package unnamed;

import com.google.android.gms.common.api.Result;

public interface StatusResult2 extends Result {
}
