package unnamed;

import android.view.View;
import android.webkit.WebView;

/** The back (kind 0) and forward (kind 1) buttons of a web view popup. */
public final class WebNavigateClickListener implements View.OnClickListener {
    public final WebView webView;
    public final int kind;

    public WebNavigateClickListener(WebView webView, int kind) {
        this.webView = webView;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        if (this.kind == 0) {
            if (this.webView.canGoBack()) {
                this.webView.goBack();
            }
        } else if (this.webView.canGoForward()) {
            this.webView.goForward();
        }
    }
}
