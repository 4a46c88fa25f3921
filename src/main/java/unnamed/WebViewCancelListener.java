package unnamed;

import android.content.DialogInterface;
import android.webkit.WebView;

/**
 * Leaving a web view's certificate-error prompt with back (kind 1): the refused page stops
 * loading and the view returns to the page before it.
 */
public final class WebViewCancelListener implements DialogInterface.OnCancelListener {
    public final int kind;
    public final WebView webView;

    public WebViewCancelListener(int kind, WebView webView) {
        this.kind = kind;
        this.webView = webView;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        this.webView.stopLoading();
        if (this.webView.canGoBack()) {
            this.webView.goBack();
        }
    }
}
