/*
 * Drives a sign-in WebView shown in a dialog. Page start and finish toggle the progress bar and
 * the back and forward buttons, and finishing the sign-out page clears the stored token and user
 * name and closes the dialog. URL loads are checked with remember=true rewritten to
 * remember=false. A landing on the site's home page reloads homeUrl, and the service's OAuth
 * callback starts a GoodreadsTask in mode 2 with the pending request token and shows a loading
 * dialog. SSL errors are shown through the controller.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.AsyncTask;
import android.os.Handler;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.ProgressBar;

import com.github.scribejava.core.model.OAuth1RequestToken;
import com.brivavan.mobile.android.mediaconsole.framework.MediaNugget;

public final class LoginWebViewClient
	extends WebViewClient {

	public final ProgressBar progressBar;
	public final ImageButton forwardButton;
	public final ImageButton backButton;
	public final WebView webView;
	public final String homeUrl;
	public final Dialog dialog;
	public final GoodreadsTask loginContext;

	public LoginWebViewClient(GoodreadsTask loginContext, WebView webView, String homeUrl, ImageButton backButton, ImageButton forwardButton, ProgressBar progressBar, Dialog dialog) {
		this.loginContext = loginContext;
		this.webView = webView;
		this.homeUrl = homeUrl;
		this.backButton = backButton;
		this.forwardButton = forwardButton;
		this.progressBar = progressBar;
		this.dialog = dialog;
	}

	@Override
	public void onPageFinished(final WebView v, final String url) {
		super.onPageFinished(v, url);
		v.setVisibility(View.VISIBLE);
		// Each navigation button appears only when the page history allows that move.
		backButton.setVisibility(v.canGoBack() ? View.VISIBLE : View.GONE);
		forwardButton.setVisibility(v.canGoForward() ? View.VISIBLE : View.GONE);
		progressBar.setVisibility(View.GONE);
		// Exact, case-insensitive match on the sign-out page only.
		if(url.equalsIgnoreCase("https://www.goodreads.com/user/sign_out")) {
			AppUtils.setGrToken((android.content.Context) loginContext.context, null);
			AppUtils.setGrName((android.content.Context) loginContext.context, null);
			dialog.dismiss();
		}
	}

	@Override
	public void onPageStarted(WebView v, String url, Bitmap favicon) {
		url = url.replace("remember=true", "remember=false");
		progressBar.setVisibility(View.VISIBLE);
		super.onPageStarted(v, url, favicon);
		v.requestFocus(View.FOCUS_DOWN);
	}

	@Override
	public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
		((ConsoleController) loginContext.controller).showDialog(DialogParcelUtils.showSslErrorDialog((Activity) loginContext.activity, view, handler, error));
	}

	@Override
	public boolean shouldOverrideUrlLoading(final WebView v, final String url) {
		final String checkUrl = url.replace("remember=true", "remember=false");
		// The tests below use the rewritten copy. The last condition needs both the redirect
		// marker and response_type=token, since && binds before ||. Returning false lets the
		// WebView load any other URL itself.
		boolean isHandled = false;
		// Landing back on the Goodreads home page reloads the start page
		if(checkUrl.equalsIgnoreCase("http://www.goodreads.com/")
			|| checkUrl.equalsIgnoreCase("https://www.goodreads.com/")
			|| checkUrl.equalsIgnoreCase("http://www.goodreads.com/#_=_")
			|| checkUrl.equalsIgnoreCase("https://www.goodreads.com/#_=_")
			|| checkUrl.contains("&_rdr#_=_") && checkUrl.contains("response_type=token")
			) {
			webView.loadUrl(homeUrl);
			isHandled = true;
		} else if(checkUrl.startsWith("https://www.service.example/oauthcallback")) {
			// The task receives the full rewritten callback URL together with loginContext's
			// context, controller, nugget, request token and handler.
			AsyncTask task = new GoodreadsTask(2);
			task.execute(loginContext.context, (ConsoleController) loginContext.controller, (MediaNugget) loginContext.nugget, (OAuth1RequestToken) loginContext.requestToken, checkUrl, (Handler) loginContext.handler);
			GoodreadsOAuthApi.showLoadingDialog((Activity) loginContext.activity, (ConsoleController) loginContext.controller);
			isHandled = true;
		}
		return isHandled;
	}
}
