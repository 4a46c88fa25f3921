package unnamed;

import android.content.DialogInterface;
import android.webkit.SslErrorHandler;

/**
 * "Continue" on a web view's certificate-error prompt (kind 0): the page loads despite the error.
 */
public final class HandlerClickListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final SslErrorHandler handler;

    public HandlerClickListener(int kind, SslErrorHandler handler) {
        this.kind = kind;
        this.handler = handler;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.handler.proceed();
    }
}
