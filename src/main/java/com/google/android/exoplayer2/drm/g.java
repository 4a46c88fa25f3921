// Not in the served ExoPlayer 2.19.1: the offline licence helper under the short name and short
// fields that the app's DRM code uses (the served OfflineLicenseHelper keeps them private).
package com.google.android.exoplayer2.drm;

import android.os.ConditionVariable;
import unnamed.EventDispatcher;

/**
 * The state of one offline licence request: a is opened by the DRM listener once the keys are
 * loaded, restored or removed, or the session manager reports an error; b is the session manager
 * and e the dispatcher that the sessions are acquired and released with.
 */
public final class g {
    public final ConditionVariable a = new ConditionVariable();
    public final DefaultDrmSessionManager b;
    public final EventDispatcher e;

    public g(DefaultDrmSessionManager sessionManager, EventDispatcher eventDispatcher) {
        this.b = sessionManager;
        this.e = eventDispatcher;
    }
}
