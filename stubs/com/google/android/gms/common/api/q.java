// Stand-in for Google Play services (not served): GoogleApiClient.Builder under the obfuscated names
// that OmcWearableIntentService calls (a = addApi, b = build).
package com.google.android.gms.common.api;

import android.content.Context;

public class q extends GoogleApiClient.Builder {
    public q(Context context) {
        super(context);
    }

    public q a(Api api) {
        addApi(api);
        return this;
    }

    public p b() {
        return build();
    }
}
