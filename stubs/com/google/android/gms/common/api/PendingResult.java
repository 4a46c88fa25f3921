// Stand-in for Google Play services (not served): the result of a call on a GoogleApiClient. The
// in-process APIs work at once, so it holds its result when it is made; a and a(TimeUnit) are the
// obfuscated names of await that OmcWearableIntentService calls.
package com.google.android.gms.common.api;

import java.util.concurrent.TimeUnit;

public class PendingResult<R> {
    private final R result;

    public PendingResult(R result) {
        this.result = result;
    }

    public R await() {
        return result;
    }

    public R await(long time, TimeUnit unit) {
        return result;
    }

    public R a() {
        return result;
    }

    public R a(TimeUnit unit) {
        return result;
    }
}
