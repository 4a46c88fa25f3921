package unnamed;

import android.util.Log;

/**
 * A shared ProfileCallback that logs each profile-install result; kind is the log level
 * offset it was made with (NonceUtils keeps one).
 */
public final class KeyedCallback implements ProfileCallback {
    public final int kind;

    public KeyedCallback(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onResult(int code, Object data) {
        Log.d("ProfileInstaller", "result " + code + (data instanceof Throwable ? ": " + ((Throwable) data).getMessage() : ""));
    }
}
