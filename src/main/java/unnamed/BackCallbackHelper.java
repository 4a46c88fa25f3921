package unnamed;

import android.window.OnBackInvokedCallback;
import android.window.OnBackInvokedDispatcher;

public final class BackCallbackHelper {
    public static final BackCallbackHelper instance = new BackCallbackHelper();

    public final OnBackInvokedCallback createCallback(ValueSource onBackInvoked) {
        u31.j(onBackInvoked, "onBackInvoked");
        return new BackInvokedCallbackWrapper(0, onBackInvoked);
    }

    public final void registerCallback(Object dispatcher, int priority, Object callback) {
        u31.j(dispatcher, "dispatcher");
        u31.j(callback, "callback");
        ((OnBackInvokedDispatcher) dispatcher).registerOnBackInvokedCallback(priority, (OnBackInvokedCallback) callback);
    }

    public final void unregisterCallback(Object dispatcher, Object callback) {
        u31.j(dispatcher, "dispatcher");
        u31.j(callback, "callback");
        ((OnBackInvokedDispatcher) dispatcher).unregisterOnBackInvokedCallback((OnBackInvokedCallback) callback);
    }
}
