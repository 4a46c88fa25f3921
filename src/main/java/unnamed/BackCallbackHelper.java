/*
 * Wraps the platform back-navigation API. createCallback turns a ValueSource into an
 * OnBackInvokedCallback that calls getValue on each back event and discards the result. The
 * register and unregister methods cast their Object arguments to the dispatcher and callback
 * types.
 */
package unnamed;

import android.window.OnBackInvokedCallback;
import android.window.OnBackInvokedDispatcher;

public final class BackCallbackHelper {
    /**
     * Shared instance; the class holds no other state, so one instance serves every caller.
     */
    public static final BackCallbackHelper instance = new BackCallbackHelper();

    public final OnBackInvokedCallback createCallback(ValueSource onBackInvoked) {
        ParameterChecks.checkNotNullParameter(onBackInvoked, "onBackInvoked");
        return onBackInvoked::getValue;
    }

    /**
     * priority is passed to the dispatcher unchanged, and unregisterCallback must receive the same
     * callback object to remove it.
     */
    public final void registerCallback(Object dispatcher, int priority, Object callback) {
        ParameterChecks.checkNotNullParameter(dispatcher, "dispatcher");
        ParameterChecks.checkNotNullParameter(callback, "callback");
        ((OnBackInvokedDispatcher) dispatcher).registerOnBackInvokedCallback(priority, (OnBackInvokedCallback) callback);
    }

    public final void unregisterCallback(Object dispatcher, Object callback) {
        ParameterChecks.checkNotNullParameter(dispatcher, "dispatcher");
        ParameterChecks.checkNotNullParameter(callback, "callback");
        ((OnBackInvokedDispatcher) dispatcher).unregisterOnBackInvokedCallback((OnBackInvokedCallback) callback);
    }
}
