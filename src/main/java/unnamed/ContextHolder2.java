package unnamed;

import android.os.Handler;

/**
 * A holder whose role kind picks. 8: a font request's callback, whose results setResult posts to
 * handler for controller. 28: the request properties of HTTP data sources. As a format holder
 * it carries the format a read found; as an event dispatcher the handler and listener events go
 * out by; as a settings reader the application context.
 */
public final class ContextHolder2 {

    public final int kind;
    public Object controller;
    public Object handler;
    public Object listener;
    public Object format;
    public Object context;

    public ContextHolder2(int kind) {
        this.kind = kind;
    }

    public ContextHolder2(Object controller, int kind, Object handler) {
        this.kind = kind;
        this.controller = controller;
        this.handler = handler;
    }

    /**
     * Posts the font request's outcome to handler: the typeface for result code 0, otherwise the
     * failure code.
     */
    public void setResult(TypefaceResult result) {
        if (result.b == 0) {
            ((Handler) handler).post(new MainThreadJob((DownloadController) controller, 5, result.a));
        } else {
            ((Handler) handler).post(new FailureRunnable(result.b, (DownloadController) controller, 0));
        }
    }
}
