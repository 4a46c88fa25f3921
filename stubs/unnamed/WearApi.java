// Stand-in for Google Play services (not served): the wearable API under the renamed internal name
// that ImportTask builds its ApiClient with.
package unnamed;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.wearable.Wearable;

public final class WearApi {
    public static final Api API = Wearable.API;

    private WearApi() {
    }
}
