// Stand-in for Google Play services (not served): GoogleApiClient.Builder under the renamed internal
// name that ImportTask uses.
package unnamed;

import android.content.Context;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;

public final class ApiClientBuilder {
    private final GoogleApiClient.Builder builder;

    public ApiClientBuilder(Context context) {
        builder = new GoogleApiClient.Builder(context);
    }

    public ApiClientBuilder addApi(Api api) {
        builder.addApi(api);
        return this;
    }

    public ApiClient build() {
        return new ApiClient(builder.build());
    }
}
