// Stand-in for Google Play services (not served): GoogleApiClient under the obfuscated names that
// OmcWearableIntentService calls (a = blockingConnect, c = disconnect, d = isConnected).
package com.google.android.gms.common.api;

import com.google.android.gms.common.ConnectionResult;

import java.util.concurrent.TimeUnit;

public abstract class p {
    public abstract ConnectionResult a(TimeUnit unit);

    public abstract void c();

    public abstract boolean d();
}
