/*
 * A single `WebViewClient` serves several screens, and the `type` fixed at construction decides
 * which target class each callback casts to and what it does. `onPageStarted` and `onPageFinished`
 * show and hide each screen's loading UI. Error and SSL callbacks show dialogs and register them
 * with the activity's session state. The two `shouldOverrideUrlLoading` overloads route links:
 * reader links inside a book, sign-in callbacks handed to a background `AuthWorkerThread`, and,
 * for the general web screen, browser-based sign-in, audio, mail, downloads and store links.
 * `onPageFinished` treats every type other than 0–3 as the web screen, while the other callbacks
 * name type 4 explicitly and send all others to the default behaviour.
 */
package unnamed;

import android.app.ActivityOptions;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.MailTo;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.HttpAuthHandler;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.brivavan.mobile.android.epub.EpubPager;
import com.brivavan.mobile.android.epub.NavPoint;
import com.brivavan.mobile.android.mediaconsole.Activity_Webview;
import com.brivavan.mobile.android.mediaconsole.Fragment_SetupOverDrive;
import com.brivavan.mobile.android.mediaconsole.Fragment_SetupOverDriveThunder;
import com.brivavan.mobile.android.mediaconsole.Fragment_Webview;
import com.brivavan.mobile.android.mediaconsole.OmcApplication;
import com.brivavan.mobile.android.mediaconsole.R;
import com.brivavan.mobile.android.mediaconsole.framework.OmcActivity;

import java.net.URLDecoder;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public final class PageWebViewClient extends WebViewClient {

	/**
	 * Mapping of type to target: 0 is `EpubPager`, 1 is `ThunderSetupFragment`, 2 is
	 * `Fragment_SetupOverDrive`, 3 is `Fragment_SetupOverDriveThunder` and 4 is
	 * `Fragment_Webview`.
	 */
	public final int type;
	/**
	 * Must be an instance of the class that matches `type`, or the casts in the callbacks throw
	 * `ClassCastException`.
	 */
	public final Object target;

	public PageWebViewClient(int type, Object target) {
		super();
		this.type = type;
		this.target = target;
	}

	@Override
	public final void onPageFinished(WebView view, String url) {
		switch (type) {
			case 0: {
				super.onPageFinished(view, url);
				EpubPager pager = (EpubPager) target;
				// The offset script is injected only when the current item's markup has a body
				// tag; other content just gets its focus reset.
				if (pager.currentItem.content.contains("<body")) {
					// Report the offset of the bottom marker element back through a JS alert.
					try {
						WebView web = pager.webView;
						if (web != null) {
							// The script waits for DOM ready and reads `offsetLeft` of the element
							// with id `OMCbottom`, keeping 0 when the element is missing or the
							// value is NaN. The `finally` makes the alert fire even if the lookup
							// throws, so whatever handles the page's alerts always receives text
							// such as `OMCbottom:0` or `OMCbottom:1440`.
							web.loadUrl("javascript:"+"$(document).ready(function(){"
											+"var offLeft = 0; try {"
											+"var bottom = document.getElementById('OMCbottom'); "
											+"if (bottom && !isNaN(bottom.offsetLeft)){"
											+"offLeft = 0+bottom.offsetLeft;}"
											+"}finally{alert('OMCbottom:'+offLeft);}"
											+"});");
						}
					} catch (Throwable ignored) {
						// Failures are logged and swallowed so that finishing the page never
						// throws back into the `WebView`.
						AppUtils.logError(3020, ignored);
					}
				} else {
					pager.resetFocus();
				}
				break;
			}
			case 1: {
				super.onPageFinished(view, url);
				break;
			}
			case 2: {
				super.onPageFinished(view, url);
				Fragment_SetupOverDrive frag = (Fragment_SetupOverDrive) target;
				// Both views are checked because the fragment's views may not exist when the
				// callback arrives.
				if (frag.loadingLayout != null && frag.messageView != null) {
					frag.loadingLayout.setVisibility(View.GONE);
					frag.messageView.setText("");
				}
				try {
					// The token check runs only on the site's root page or on a URL ending in
					// `#_=_`.
					if (url.equals("https://www.mediavendor.example/") || url.endsWith("#_=_")) {
						String cookie = CookieManager.getInstance().getCookie("https://www.mediavendor.example/");
						// With no access token yet but a forms-auth cookie present, the page moves
						// on to the authorize URL with the fragment's extra headers. A null cookie
						// throws inside the try and silently skips this step.
						if (!OmcApplication.instance.hasAccessToken() && cookie.contains(".ASPXAUTH=")) {
							String overreadUrl = OverDriveOAuthApi.buildAuthorizeUrl(frag.activity);
							if (frag.webView != null && overreadUrl != null) {
								frag.webView.loadUrl(overreadUrl, frag.extraHeaders);
							}
						}
					}
				} catch (Throwable ignored) {}
				// The `webLoading` flag makes the next finished load clear history and cache
				// exactly once; resetting it keeps later loads' history.
				if (frag.webLoading) {
					frag.webLoading = false;
					frag.webView.clearHistory();
					frag.webView.clearCache(true);
				}
				break;
			}
			case 3: {
				super.onPageFinished(view, url);
				Fragment_SetupOverDriveThunder frag = (Fragment_SetupOverDriveThunder) target;
				frag.resetLoading();
				if (frag.webLoading) {
					frag.webLoading = false;
					frag.webView.clearHistory();
					frag.webView.clearCache(true);
				}
				break;
			}
			default: {
				super.onPageFinished(view, url);
				Fragment_Webview frag = (Fragment_Webview) target;
				if (frag.loadingView != null) {
					frag.loadingView.setVisibility(View.GONE);
				}
				try {
					// The UI is updated only while the activity is alive, and the host listener
					// must be an `Activity_Webview` for the cast to succeed.
					if (frag.activity != null && !frag.activity.isFinishing()) {
						if (frag.hostListener != null) {
							Activity_Webview act = (Activity_Webview) frag.hostListener;
							act.updateMenuVisibility();
							// The title stays empty when the web view is missing or reading it
							// throws.
							String title = "";
							try {
								WebView web = act.webFragment.webView;
								if (web != null) {
									title = web.getTitle();
								}
							} catch (Throwable ignored) {}
							act.pageTitle.setText(title);
						}
					}
				} catch (IllegalStateException ignored) {}
				break;
			}
		}
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		switch (type) {
			case 2: {
				super.onPageStarted(view, url, favicon);
				Fragment_SetupOverDrive frag = (Fragment_SetupOverDrive) target;
				// `getString` needs an attached fragment, so the loading message is skipped after
				// the fragment is detached.
				if (frag.isAdded()) {
					frag.showMessage(frag.getString(R.string.loading));
				}
				break;
			}
			case 3: {
				super.onPageStarted(view, url, favicon);
				Fragment_SetupOverDriveThunder frag = (Fragment_SetupOverDriveThunder) target;
				if (frag.isAdded()) {
					frag.showLoading(frag.getString(R.string.loading));
				}
				break;
			}
			case 4: {
				super.onPageStarted(view, url, favicon);
				Fragment_Webview frag = (Fragment_Webview) target;
				// The web screen shows its loading view at every page start; its host callbacks
				// hear about the page only while the activity is alive.
				if (frag.loadingView != null) {
					frag.loadingView.setVisibility(View.VISIBLE);
				}
				try {
					if (frag.activity != null && !frag.activity.isFinishing()) {
						if (frag.hostListener != null) {
							frag.hostCallbacks.onPageStarted(url);
						}
					}
				} catch (IllegalStateException ignored) {}
				break;
			}
			default: {
				super.onPageStarted(view, url, favicon);
				break;
			}
		}
	}

	@Override
	public void onReceivedError(WebView view, WebResourceRequest req, WebResourceError rerr) {
		switch (type) {
			case 2: {
				// Only main-frame failures show the load-error dialog; failed subresources are
				// passed to the default handler alone.
				if (req.isForMainFrame()) {
					DialogParcelUtils.showLoadError(((Fragment_SetupOverDrive) target).getActivity(), Fragment_SetupOverDrive.class.getSimpleName());
				}
				super.onReceivedError(view, req, rerr);
				break;
			}
			case 4: {
				if (req.isForMainFrame()) {
					DialogParcelUtils.showLoadError(((Fragment_Webview) target).getActivity(), Fragment_Webview.class.getSimpleName());
				}
				super.onReceivedError(view, req, rerr);
				break;
			}
			default: {
				super.onReceivedError(view, req, rerr);
				return;
			}
		}
	}

	@Override
	public void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler, String host, String realm) {
		switch (type) {
			case 4: {
				final HttpAuthHandler h = handler;
				final OmcActivity act = (OmcActivity) ((Fragment_Webview) target).getActivity();
				// Builds a credentials prompt for the requesting host. One listener instance,
				// which is given the auth handler and both text fields, serves both the cancel and
				// login buttons.
				View namePasswordView = act.getLayoutInflater().inflate(R.layout.dialog_basic_creds, null);
				final TextView message = (TextView) namePasswordView.findViewById(R.id.message);
				message.setText(String.format(act.getString(R.string.dialog_creds_prompt), host));
				final EditText username = (EditText) namePasswordView.findViewById(R.id.username);
				final EditText password = (EditText) namePasswordView.findViewById(R.id.password);
				final DialogInterface.OnClickListener onClickListener = new ClickHandler(h, username, password, 6);
				// `setCancelable(false)` means the dialog can only be closed through one of its
				// two buttons.
				final Dialog dialog = new AlertDialog.Builder(act).setTitle(R.string.dialog_creds_title).setView(namePasswordView)
					.setCancelable(false).setNegativeButton(R.string.cancel, onClickListener).setPositiveButton(R.string.dialog_creds_login, onClickListener).create();
				dialog.show();
				// The dialog is registered with the activity's session state, like the SSL and
				// activation dialogs elsewhere in this class.
				act.sessionState.trackDialog(dialog);
				break;
			}
			default: {
				super.onReceivedHttpAuthRequest(view, handler, host, realm);
				return;
			}
		}
	}

	@Override
	public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
		// Types 1–4 show a dialog that is given the view, handler and error, and then register it.
		// Any other type falls back to the platform default, which cancels the load.
		switch (type) {
			case 1: {
				ThunderSetupFragment frag = (ThunderSetupFragment) target;
				frag.activity.sessionState.trackDialog(DialogParcelUtils.showSslErrorDialog(frag.getActivity(), view, handler, error));
				break;
			}
			case 2: {
				Fragment_SetupOverDrive frag = (Fragment_SetupOverDrive) target;
				frag.activity.sessionState.trackDialog(DialogParcelUtils.showSslErrorDialog(frag.getActivity(), view, handler, error));
				break;
			}
			case 3: {
				Fragment_SetupOverDriveThunder frag = (Fragment_SetupOverDriveThunder) target;
				frag.activity.sessionState.trackDialog(DialogParcelUtils.showSslErrorDialog(frag.getActivity(), view, handler, error));
				break;
			}
			case 4: {
				Fragment_Webview frag = (Fragment_Webview) target;
				frag.activity.sessionState.trackDialog(DialogParcelUtils.showSslErrorDialog(frag.getActivity(), view, handler, error));
				break;
			}
			default: {
				super.onReceivedSslError(view, handler, error);
				return;
			}
		}
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// `handled` starts true, so the `.mp3` early breaks in cases 1–3 consume the link and the
		// `WebView` never loads the audio.
		boolean handled = true;
		switch (type) {
			// Type 0 always consumes the link, so the reader page itself never navigates. Links
			// act only while the pager takes input (trackballEnabled, set once a page has
			// settled) and no animation is running. Links that are neither internal nor http
			// are dropped.
			case 0: {
				if (url != null) {
					final EpubPager pager = (EpubPager) target;
					// Links act only while the pager accepts input and the web view has no
					// animation running; otherwise they are swallowed.
					if (pager.trackballEnabled && pager.webView.getAnimation() == null) {
						// An internal link has the base URL removed and is then URL-decoded. For
						// example, base plus `ch%202.html` gives `ch 2.html`, which is opened as a
						// nav point, while base plus `#n1` gives `#n1`, which scrolls within the
						// current page.
						if (pager.baseUrl != null && pager.baseUrl.length() > 0 && url.startsWith(pager.baseUrl)) {
							try {
								Toast.makeText(pager.activity, pager.activity.getString(R.string.epub_link_internal), Toast.LENGTH_SHORT).show();
								String fileName = url.replace(pager.baseUrl, "");
								fileName = URLDecoder.decode(fileName, "UTF-8");
								NavPoint navPoint = new NavPoint();
								navPoint.contentSrc = fileName;
								if (fileName.startsWith("#")) {
									pager.navPoint = navPoint;
									pager.scrollToAnchor();
								} else {
									ActivationStore.openNavPoint(pager.activity, pager.media, navPoint, false, pager.service);
								}
							} catch (Throwable ignored) {}
						} else if (url.startsWith("http")) {
							Toast.makeText(pager.activity, pager.activity.getString(R.string.epub_link_external), Toast.LENGTH_SHORT).show();
							ActivationStore.openUrl(pager.activity, url, null);
						}
					}
				}
				handled = true;
				break;
			}
			case 1: {
				if (url != null && url.endsWith(".mp3")) {
					break;
				}
				if (url.startsWith("od://auth-callback")) {
					handled = true;
					ThunderSetupFragment frag = (ThunderSetupFragment) target;
					// The callback URL is processed on a worker thread one step below normal
					// priority, so the UI thread is not blocked. The `WebView` is told the link is
					// handled.
					Thread thd = new AuthWorkerThread(frag, url, 0);
					thd.setPriority(Thread.NORM_PRIORITY - 1);
					thd.start();
				} else {
					// Any other link is left to the default decision, which lets the `WebView`
					// load it.
					handled = super.shouldOverrideUrlLoading(view, url);
				}
				break;
			}
			case 2: {
				if (url != null && url.endsWith(".mp3")) {
					break;
				}
				// Only URLs starting with the configured callback prefix trigger the sign-in
				// worker; the message is shown before the thread starts.
				if (url.startsWith(OverDriveOAuthApi.callbackUrl)) {
					handled = true;
					final Fragment_SetupOverDrive frag = (Fragment_SetupOverDrive) target;
					frag.showMessage(frag.getString(R.string.od_one_connecting));
					Thread auth = new AuthWorkerThread(frag, url, 1);
					auth.setPriority(Thread.NORM_PRIORITY - 1);
					auth.start();
				} else {
					handled = super.shouldOverrideUrlLoading(view, url);
				}
				break;
			}
			case 3: {
				if (url != null && url.endsWith(".mp3")) {
					break;
				}
				if (url.startsWith("od://auth-callback")) {
					handled = true;
					final Fragment_SetupOverDriveThunder frag = (Fragment_SetupOverDriveThunder) target;
					frag.showLoading(frag.getString(R.string.od_one_connecting));
					Thread thd = new AuthWorkerThread(frag, url, 2);
					thd.setPriority(Thread.NORM_PRIORITY - 1);
					thd.start();
				} else {
					handled = super.shouldOverrideUrlLoading(view, url);
				}
				break;
			}
			default: {
				return super.shouldOverrideUrlLoading(view, url);
			}
		}
		return handled;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
		// Here `handled` starts false, so any link not matched below ends up with the default
		// decision.
		boolean handled = false;
		switch (type) {
			case 4: {
				if (request == null) {
					// With a null request there is no URL to inspect, so the default handling
					// decides.
					return super.shouldOverrideUrlLoading(view, request);
				}
				String url = request.getUrl().toString();
				final Fragment_Webview frag = (Fragment_Webview) target;
				boolean skipLogError = false;
				// The loading view is hidden at every navigation attempt, before the link is
				// classified.
				if (frag.loadingView != null) {
					frag.loadingView.setVisibility(View.GONE);
				}
				if (frag.externalAuth && url != null) {
					boolean isChromium = false;
					try {
						// Devices whose `Build.BRAND` is `chromium` skip the browser sign-in path;
						// a failure while reading the brand counts as not chromium.
						isChromium = Build.BRAND.equalsIgnoreCase("chromium");
					} catch (Throwable ignored) {}
					// `lookingAt` requires the pattern to match at the start of the URL, not the
					// whole URL.
					if (!isChromium && frag.authUrlPattern.matcher(url).lookingAt()) {
						Uri thisIntent = Uri.parse(url);
						Set<String> names = thisIntent.getQueryParameterNames();
						boolean wasOverride = false;
						String responseMode = thisIntent.getQueryParameter("response_mode");
						// A `response_mode` of `form_post` (in any letter case) gives `post`; any
						// other value, or none, gives `get`.
						String newMode = responseMode != null && responseMode.toLowerCase(Locale.US).equals("form_post") ? "post" : "get";
						Uri.Builder builder = thisIntent.buildUpon();
						// The query is rebuilt in the following way. Each name appears once with
						// its first value. `redirect_uri` and `post_logout_redirect_uri` get the
						// app's auth scheme plus `inapp=<mode>`, and `response_mode` is dropped.
						// For example, a `redirect_uri` with scheme https, host h and path `/cb`
						// under `form_post` becomes the app scheme, host h and path `/cb` with
						// `inapp=post`.
						builder.clearQuery();
						for (String name : names) {
							switch(name) {
								case "post_logout_redirect_uri":
								case "redirect_uri": {
									wasOverride = true;
									Uri.Builder redirirectUri = Uri.parse(thisIntent.getQueryParameter(name)).buildUpon();
									redirirectUri.scheme("com.brivavan.auth");
									redirirectUri.appendQueryParameter("inapp", newMode);
									builder.appendQueryParameter(name, redirirectUri.build().toString());
									break;
								}
								case "response_mode":
									break;
								default: {
									builder.appendQueryParameter(name, thisIntent.getQueryParameter(name));
									break;
								}
							}
						}
						// The browser is launched only when a redirect parameter was rewritten.
						// Otherwise the URL falls through to the checks below.
						if (wasOverride) {
							skipLogError = true;
							handled = true;
							Intent intent = new Intent(Intent.ACTION_VIEW);
							final Resources res = frag.getResources();

							final OmcActivity act = frag.activity;
							AppUtils.initPreferences(act);
							// A stored scheme of 1 picks the night action-bar color; any other
							// value, including the default 0, picks the day color.
							final int colorId = AppUtils.preferences.getInt("epubColorScheme", 0)
											== 1 ? R.color.actionbar_background_night : R.color.actionbar_background_day;
							final int resId = res.getColor(colorId);
							// OR-ing in `0xff000000` forces full opacity, so `0x00336699` becomes
							// `0xff336699`.
							final int color = resId | 0xff000000;

							ActivityOptions options = ActivityOptions.makeCustomAnimation(frag.activity, R.anim.slide_up, R.anim.slide_down);
							intent.putExtra("android.support.customtabs.extra.EXIT_ANIMATION_BUNDLE", ActivityOptions.makeCustomAnimation(frag.activity, R.anim.slide_up, R.anim.slide_down).toBundle());

							// Custom Tabs treats an intent as a custom tab when the session extra
							// is present, so it is added with a null binder if missing.
							if (!intent.hasExtra("android.support.customtabs.extra.SESSION")) {
								final Bundle extras = new Bundle();
								extras.putBinder("android.support.customtabs.extra.SESSION", null);
								intent.putExtras(extras);
							}

							intent.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", true);

							Bundle extras = new Bundle();
							extras.putInt("android.support.customtabs.extra.TOOLBAR_COLOR", color);
							intent.putExtras(extras);

							intent.putExtra("androidx.browser.customtabs.extra.SHARE_STATE", 0);

							// An `Accept-Language` header is added only when a value exists and
							// none was set already.
							String languageHeaderValue = LocaleHelper.getAcceptLanguage();
							if (!TextUtils.isEmpty(languageHeaderValue)) {
								final Bundle headers;
								if (intent.hasExtra("com.android.browser.headers")) {
									headers = intent.getBundleExtra("com.android.browser.headers");
								} else {
									headers = new Bundle();
								}
								if (!headers.containsKey("Accept-Language")) {
									headers.putString("Accept-Language", languageHeaderValue);
									intent.putExtra("com.android.browser.headers", headers);
								}
							}

							// On API 34 and later, the launched activity is not given the app's
							// identity; the options are created first if they are absent.
							if (Build.VERSION.SDK_INT >= 34) {
								if (options == null) {
									options = ActivityOptionsHelper.makeBasic();
								}
								ShareIdentityHelper.setShareIdentityEnabled(options, false);
							}

							Bundle optionsBundle = options != null ? options.toBundle() : null;
							Context c2 = frag.activity;
							// The rewritten sign-in URI becomes the intent data just before
							// launch, and the animation options travel as the start bundle.
							intent.setData(builder.build());
							c2.startActivity(intent, optionsBundle);
						}
					}
				}
				// `skipLogError` is true only after the browser sign-in launch, and in that case
				// every other link classification is skipped.
				if (!skipLogError) {
					if (url != null && (url.endsWith(".mp3"))) {
						handled = true;
						final Context context = frag.getActivity();
						if (context != null) {
							try {
								final Intent intent = new Intent(Intent.ACTION_VIEW);
								intent.setDataAndType(Uri.parse(url), "audio/*");
								final List<ResolveInfo> activities = context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
								if (!activities.isEmpty()) {
									context.startActivity(intent);
								}
							} catch (Throwable e) {
								AppUtils.logError(1126, e);
							}
						}
					} else if (url != null && url.startsWith("mailto:")) {
						handled = true;
						// `mailto` links are split into subject, body and recipient and handed to
						// the email helper instead of loading.
						MailTo mailto = MailTo.parse(url);
						String subject = mailto.getSubject();
						String body = mailto.getBody();
						String to = mailto.getTo();
						ActivationStore.sendEmail(frag.activity, subject, body, to);
					} else {
						// Download-like links are consumed here. A protected `.acsm` title on a
						// device that is not activated shows the activation dialog, and everything
						// else is imported.
						if ((url != null && (url.contains(".acsm?"))) || (url.contains(".epub?")) || (url.contains("/epub/")) || (url.endsWith(".epub")) || (url.contains(".odm?")) || (url.contains("odmfile?"))) {
							handled = true;
							boolean finished = false;
							try {
								// Only a protected (.acsm) title needs the activated device. If
								// the activation check throws, finished stays false and the
								// download proceeds.
								finished = url.contains(".acsm?") && !AppUtils.isActivated(frag.activity);
							} catch (Throwable ignored) {}
							if (finished) {
								OmcActivity act = frag.activity;
								act.sessionState.trackDialog(DialogParcelUtils.showActivationDialog(act, false));
							} else {
								frag.showImportingTitle(url);
							}
						} else if (url.contains("adecreateidsuccessful.html?")) {
							handled = true;
							frag.getParentFragmentManager().popBackStack();
						} else if (url.contains("epub-sample.mediavendor.example") || (url.contains("mediafiles.example") && url.contains(".pdf?"))) {
							handled = true;
							try {
								((OmcApplication) frag.activity.getApplication()).advanceMilestone(AppEvent.NonAppFormatOpened);
							} catch (Throwable ignored) {}
							ActivationStore.openUrl(frag.activity, url, "text/html");
						} else if (url.contains("ebookreader.example") || url.contains("schoolreader.example")) {
							handled = true;
							ActivationStore.openUrl(frag.activity, url, null);
						} else if (url.contains("itunes.apple.com") || url.contains("play.google.com") || url.contains("microsoft.com/en-us/p/") || url.contains("amazon.com/kindle-dbs/fd/kcp") || url.contains("www.regionlibraries.example")) {
							handled = true;
							ActivationStore.openUrl(frag.activity, url, null);
						} else if (url.startsWith("kindle")) {
							handled = true;
							final Context myContext = frag.activity;
							Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
							myIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							if (myIntent.resolveActivity(myContext.getPackageManager()) != null) {
								myContext.startActivity(myIntent);
							} else {
								String kindleUri = "https://play.google.com/store/apps/details?id=com.amazon.kindle";
								myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(kindleUri));
								myIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								if (myIntent.resolveActivity(myContext.getPackageManager()) != null) {
									myContext.startActivity(myIntent);
								}
							}
						} else {
							// Unmatched links keep `handled` false and load normally; account
							// pages only record a milestone on the way.
							try {
								if (url.contains("lendingportal.example") && url.contains("MyAccount")) {
									OmcApplication app = (OmcApplication) frag.activity.getApplication();
									app.advanceMilestone(AppEvent.LibraryAccountVisited);
								}
							} catch (Throwable ignored) {}
						}
					}
				}
				if (!handled) {
					handled = super.shouldOverrideUrlLoading(view, request);
				}
				break;
			}
			default: {
				handled = super.shouldOverrideUrlLoading(view, request);
				break;
			}
		}
		return handled;
	}
}
