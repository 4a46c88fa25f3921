package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.ProgressBar;

/**
 * The web client of a popup web dialog: the image viewer (DialogParcelUtils.showWebViewPopup) or
 * the reader's look-up popup (MultiTaskRunnable). The page shows once loaded, the progress bar
 * while loading, and the back and forward buttons follow the history. In the look-up popup, links
 * that leave the looked-up site open in the browser.
 */
public final class PopupWebViewClient extends WebViewClient {
    public final ImageButton backButton;
    public final ImageButton forwardButton;
    public final ProgressBar progressBar;
    public final Dialog dialog;
    public final Activity activity;
    public final String wiki;
    public final String query;
    public final String host;
    public final ColorScheme theme;
    public final WebView webView;

    public PopupWebViewClient(ImageButton backButton, ImageButton forwardButton, ProgressBar progressBar, Dialog dialog) {
        this(null, null, null, dialog, null, progressBar, null, null, backButton, forwardButton);
    }

    public PopupWebViewClient(Activity activity, String wiki, String query, Dialog dialog, String host, ProgressBar progressBar,
                              ColorScheme theme, WebView webView, ImageButton backButton, ImageButton forwardButton) {
        this.activity = activity;
        this.wiki = wiki;
        this.query = query;
        this.dialog = dialog;
        this.host = host;
        this.progressBar = progressBar;
        this.theme = theme;
        this.webView = webView;
        this.backButton = backButton;
        this.forwardButton = forwardButton;
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        Uri uri = Uri.parse(url);
        if (this.host == null || this.host.equalsIgnoreCase(uri.getHost())) {
            return false;
        }
        try {
            this.activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
        } catch (Exception e) {
            AppUtils.logError(1098, e);
        }
        return true;
    }

    @Override
    public final void onPageStarted(WebView view, String url, Bitmap favicon) {
        this.progressBar.setVisibility(View.VISIBLE);
        updateButtons(view);
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        if (!this.dialog.isShowing()) {
            return;
        }
        this.progressBar.setVisibility(View.GONE);
        view.setVisibility(View.VISIBLE);
        view.requestFocus();
        updateButtons(view);
    }

    private void updateButtons(WebView view) {
        if (this.backButton != null) {
            this.backButton.setEnabled(view.canGoBack());
        }
        if (this.forwardButton != null) {
            this.forwardButton.setEnabled(view.canGoForward());
        }
    }
}
