// Stand-in for Google Play services (not served): a result that a call delivers later; J is the
// obfuscated name (fail unless ready) that MediaDatabase calls on the pending results it holds.
package com.google.android.gms.common.api.internal;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

import java.util.concurrent.CountDownLatch;

public abstract class BasePendingResult<R extends Result> {
    private final CountDownLatch ready = new CountDownLatch(1);
    private volatile R result;

    /** The result that tells the caller of the failure. */
    protected abstract R createFailedResult(Status status);

    public final synchronized void setResult(R result) {
        if (!isReady()) {
            this.result = result;
            ready.countDown();
        }
    }

    public final boolean isReady() {
        return ready.getCount() == 0;
    }

    public final R await() throws InterruptedException {
        ready.await();
        return result;
    }

    public final void J(Status status) {
        synchronized (this) {
            if (!isReady()) {
                setResult(createFailedResult(status));
            }
        }
    }
}
