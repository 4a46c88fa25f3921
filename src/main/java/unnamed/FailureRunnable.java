package unnamed;

import androidx.core.content.res.ResourcesCompat.FontCallback;

/**
 * Hands a font request's failure code to the request's font callback (kind 0), on the handler
 * that it is posted to.
 */
public final class FailureRunnable implements Runnable {
    public final int code;
    public final DownloadController controller;
    public final int kind;

    public FailureRunnable(int code, DownloadController controller, int kind) {
        this.code = code;
        this.controller = controller;
        this.kind = kind;
    }

    @Override
    public void run() {
        FontCallback callback = (FontCallback) controller.callback;
        if (callback != null) {
            callback.onFontRetrievalFailed(code);
        }
    }
}
