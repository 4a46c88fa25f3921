/*
 * Hosts a setup screen that either shows an intro with sign-in, sign-up and child-account buttons
 * or loads pages in an embedded WebView that sends a fixed Referer header and a user agent tagged
 * with the app name. Sign-in loads an authorization URL, sign-up loads a sign-up URL that carries
 * that authorization URL as its return target, and the child button starts a background authorize
 * thread through SetupHolder. The service binding and a static MessageHandler live between onStart
 * and onStop, and the two broadcast receivers live between onResume and onPause. Once a prompting
 * dialog is dismissed, startSync runs a SetupTask with a profile id and device name, unless the
 * device is offline inside a setup activity.
 */
package com.brivavan.mobile.android.mediaconsole;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brivavan.mobile.android.mediaconsole.framework.OmcActivity;

import java.lang.ref.WeakReference;
import java.net.URLEncoder;
import java.util.HashMap;

import unnamed.AppEvent;
import unnamed.BaseFragment;
import unnamed.CryptoUtils;
import unnamed.MessageHandler;
import unnamed.OmcServiceConnection;
import unnamed.AppUtils;
import unnamed.PageWebViewClient;
import unnamed.ReceiverCompat;
import unnamed.SetupHolder;
import unnamed.OverDriveOAuthApi;
import unnamed.SetupReceiver;
import unnamed.SetupTask;
import unnamed.StorageCrypto;
import unnamed.StreamUtils;

/**
 * Embedded web access and navigation for setup sign-in, used also for Sign-Up.
 */
public class Fragment_SetupOverDrive extends BaseFragment implements DialogInterface.OnDismissListener,
		View.OnClickListener {

	public OmcActivity activity = null;
	public View rootView;
	public View introLayout;
	public View loadingLayout;
	public ProgressBar progressBar;
	public TextView messageView = null;
	public WebView webView;
	public String profileId = null;
	public String deviceName = null;

	/**
	 * Headers sent with the start, sign-in and sign-up page loads; onCreateView adds the Referer
	 * entry.
	 */
	public final HashMap<String, String> extraHeaders = new HashMap<>();

	public OmcService service;

	/**
	 * Most recent sync task; startSync replaces it on each call.
	 */
	public SetupTask syncTask = null;

	/**
	 * Set true here just before the sign-in, sign-up and blank page loads.
	 */
	public boolean webLoading = false;
	/**
	 * Start page taken from the launching intent's url extra; onCreateView clears it once
	 * consumed.
	 */
	public String startUrl = null;

	/**
	 * OnCreateView() configures UI and responsiveness aspects of fragment behavior.
	 */
	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		onCreate(savedInstanceState);

		this.activity = (OmcActivity) getActivity();
		rootView = inflater.inflate(R.layout.fragment_setup_one_web, container, false);

		this.introLayout = rootView.findViewById(R.id.introLayout);

		this.progressBar = (ProgressBar) rootView.findViewById(R.id.progressBar);

		this.startUrl = this.activity.getIntent().getStringExtra("url");

		Button b1 = (Button) rootView.findViewById(R.id.buttonSignIn);
		b1.setOnClickListener(this);
		// The label is built as HTML, so the second string renders in bold after three spaces.
		b1.setText(Html.fromHtml(getString(R.string.setup_signin) + "   <b>" + getString(R.string.setup_login) + "</b>"));

		TextView b3 = (TextView) rootView.findViewById(R.id.buttonChild);
		b3.setOnClickListener(this);
		b3.setText(Html.fromHtml(getString(R.string.setup_child) + "   <b>" + getString(R.string.setup_continue) + "</b>"));

		Button b2 = (Button) rootView.findViewById(R.id.buttonSignUp);
		b2.setOnClickListener(this);

		// A non-null bundle means the view is being rebuilt, so the WebView state comes from
		// onViewStateRestored instead of a fresh load.
		boolean restoring = savedInstanceState != null;
		this.loadingLayout = rootView.findViewById(R.id.loadingLayout);
		this.messageView = rootView.findViewById(R.id.appMessage);

		this.webView = (WebView) rootView.findViewById(R.id.webview);
		WebView w = this.webView;
		// Stored in the shared header map so each later page load from this fragment sends the
		// same Referer.
		this.extraHeaders.put("Referer", "http://setup-referer.example");
		w.setWebViewClient(webClient);
		w.setVerticalScrollBarEnabled(false);

		WebSettings settings = w.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setBuiltInZoomControls(false);
		settings.setDisplayZoomControls(false);
		settings.setSupportZoom(false);
		settings.setUseWideViewPort(true);
		settings.setLoadWithOverviewMode(true);
		String userAgent = settings.getUserAgentString();
		String appName = getString(R.string.useragent_app_name);
		// The app name and version are appended only when the agent lacks the app name, so a
		// repeated call leaves it unchanged; e.g. agent A with name N and version V becomes "A
		// N/V".
		if (!userAgent.contains(appName)) {
			settings.setUserAgentString(userAgent + " " + appName + "/" + StorageCrypto.getAppVersionName(this.activity));
		}

		// on a fresh start, load the start URL if there is one, else show the intro
		if (!restoring) {
			// Consume the stored start URL so it is not reused; when none was stored, the intent
			// extra is checked again, and an absent or empty one yields an empty string.
			String startUrl = this.startUrl;
			if (startUrl != null) {
				this.startUrl = null;
			}
			else {
				Intent i = this.activity.getIntent();
				if (i.hasExtra("url") && i.getStringExtra("url").length() > 0) {
					startUrl = i.getStringExtra("url");
				}
				else {
					startUrl = "";
				}
			}

			// An empty or missing URL keeps the intro visible; otherwise the intro is hidden and
			// the page is loaded with the extra headers.
			if (startUrl == null || startUrl.length() == 0) {
				this.introLayout.setVisibility(View.VISIBLE);
			}
			else {
				this.introLayout.setVisibility(View.GONE);
				this.webView.loadUrl(startUrl, this.extraHeaders);
			}
		}

		return rootView;

	}

	/**
	 * Restores the web view state and the visibility of the intro.
	 */
	@Override
	public final void onViewStateRestored(Bundle savedInstanceState) {
		super.onViewStateRestored(savedInstanceState);

		// Restoring the WebView can throw; any failure is swallowed so intro visibility is still
		// restored below.
		try {
			WebView webView = this.webView;
			if (webView != null) {
				webView.restoreState(savedInstanceState);
			}
		}
		catch (Throwable t) {
		}

		if (this.introLayout == null) {
			return;
		}

		// always show intro if it was previously shown:
		boolean introShown = (savedInstanceState == null && !getActivity().getIntent().hasExtra("url"));
		boolean stepShown = (savedInstanceState != null && savedInstanceState.getBoolean("isStep1"));
		this.introLayout.setVisibility(introShown || stepShown ? View.VISIBLE : View.GONE);
	}

	/**
	 * Called only when the OS destroys the UI and then ends the fragment.
	 */
	@Override
	public final void onDestroy() {
		// Detach the WebView from the root layout before destroying it; the cast requires the
		// inflated root to be a RelativeLayout.
		if (this.webView != null) {
			((RelativeLayout) rootView).removeAllViews();
			this.webView.removeAllViews();
			this.webView.destroy();
		}
		super.onDestroy();
	}

	/**
	 * Saves the visibility of the intro and the web view state.
	 */
	@Override
	public final void onSaveInstanceState(Bundle outState) {
		if (this.introLayout != null) {
			// Stored under isStep1, which onViewStateRestored reads back to decide intro
			// visibility.
			outState.putBoolean("isStep1", this.introLayout.getVisibility() == View.VISIBLE);
		}
		try {
			if (this.webView != null) {
				this.webView.saveState(outState);
			}
		}
		catch (Throwable t) {
		}
	}

	@Override
	public final void onStart() {
		super.onStart();
		// BIND_AUTO_CREATE starts the service if needed; onStop releases the binding.
		Intent intent = new Intent();
		intent.setClass(this.activity, OmcService.class);
		this.activity.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
		// The handler is static but holds the fragment only through a weak reference; onStop
		// clears its queued messages and the reference.
		MessageHandler handler = new MessageHandler(10);
		handler.target = new WeakReference<>(this);
		callbackHandler = handler;
	}

	@Override
	public final void onStop() {
		if (callbackHandler != null) {
			callbackHandler.removeCallbacksAndMessages(null);
			callbackHandler = null;
		}
		StreamUtils.unbindQuietly(this.activity, this.serviceConnection);
		super.onStop();
	}

	/**
	 * serviceConnection is bound in onStart and unbound in onStop; the two receivers are
	 * registered in onResume and unregistered in onPause.
	 */
	public final OmcServiceConnection serviceConnection = new OmcServiceConnection(18, this);
	public final SetupReceiver authChangeReceiver = new SetupReceiver(this, 0);
	public final SetupReceiver activationReceiver = new SetupReceiver(this, 1);
	public final PageWebViewClient webClient = new PageWebViewClient(2, this);

	@Override
	public final void onPause() {
		StreamUtils.unregisterQuietly(this.activity, this.authChangeReceiver);
		StreamUtils.unregisterQuietly(this.activity, this.activationReceiver);
		super.onPause();
	}

	@Override
	public final void onResume() {
		super.onResume();

		IntentFilter filter;
		// start listening for messages
		filter = new IntentFilter("com.brivavan.mobile.android.mediaconsole.OneActivationGet");
		filter.addAction("com.brivavan.mobile.android.mediaconsole.OneDevicePut");
		filter.addAction("com.brivavan.mobile.android.mediaconsole.OneActivationPut");
		// Registered as not exported, so other apps cannot deliver these broadcasts.
		ReceiverCompat.registerReceiver(getContext(), this.activationReceiver, filter, Context.RECEIVER_NOT_EXPORTED);

		filter = new IntentFilter("com.brivavan.mobile.android.mediaconsole.AuthorizationChangeEvent");
		ReceiverCompat.registerReceiver(getContext(), this.authChangeReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
	}

	@Override
	public final void onClick(View view) {
		final OmcActivity activity = (OmcActivity) getActivity();
		// Clicks are ignored while offline or while the loading overlay is showing, so a second
		// sign-in or authorize cannot start on top of one already running.
		if (!CryptoUtils.isConnected(activity)) {
			return;
		}

		if (this.loadingLayout.getVisibility() == View.VISIBLE) {
			return;
		}

		switch (view.getId()) {
			case R.id.buttonChild:
				// The child path authorizes silently on a background thread, then stores -1 under
				// onePrompt in the shared preferences.
				authorize(activity, true);
				AppUtils.initPreferences(activity);
				SharedPreferences.Editor editor = AppUtils.preferences.edit();
				editor.putLong("onePrompt", -1);
				editor.apply();
				break;
			case R.id.buttonSignIn:
				((OmcApplication) activity.getApplication()).advanceMilestone(AppEvent.SignIn);
				// The OAuth service is created first, then its authorization URL is loaded and the
				// intro hidden.
				OverDriveOAuthApi.createService(activity);
				String url = OverDriveOAuthApi.buildAuthorizeUrl((OmcActivity) getActivity());
				this.webLoading = true;
				this.webView.loadUrl(url, this.extraHeaders);
				this.introLayout.setVisibility(View.GONE);
				break;
			case R.id.buttonSignUp:
				// Any failure, including an encoding error, is swallowed; a failure before the
				// page load leaves the intro as it was.
				try {
					((OmcApplication) activity.getApplication()).advanceMilestone(AppEvent.SignUp);

					// build returnUrl for after we signup an account:
					String returnUrl = OverDriveOAuthApi.buildAuthorizeUrl(activity);

					// encode the callback url to pass it in the signUp url:
					String urlEnc = URLEncoder.encode(returnUrl, "UTF-8");
					// The sign-up page gets the authorization URL, percent-encoded as UTF-8, as
					// its ReturnUrl query value; e.g. a return URL containing "?a=b" is sent as
					// "%3Fa%3Db".
					url = OverDriveOAuthApi.signUpUrl + "?ReturnUrl=" + urlEnc;
					this.webLoading = true;
					this.webView.loadUrl(url, this.extraHeaders);
					this.introLayout.setVisibility(View.GONE);
				}
				catch (Throwable t) {
				}
				break;
		}
	}

	/**
	 * Returns true when the intro is hidden and a setup activity exists, otherwise only when the
	 * WebView has history; e.g. intro visible with history gives true, intro visible without
	 * history gives false.
	 */
	public final boolean canHandleBack() {
		if (this.introLayout == null || this.introLayout.getVisibility() != View.GONE || setupActivity == null) {
			if (this.webView == null || !this.webView.canGoBack()) {
				return false;
			}
		}
		return true;
	}

	@Override
	public final void onDismiss(DialogInterface dialog) {
		// launch the sync task only after the dialog that prompts the user has been fully dismissed
		this.startSync();
		this.activity.sessionState.onDismissed();
	}

	public final void startSync() {
		// Does nothing once the activity is gone or finishing.
		if (this.activity == null || this.activity.isFinishing()) {
			return;
		}

		// Offline with a setup activity, first run is marked complete and no sync task is
		// launched.
		if (!CryptoUtils.isConnected(this.activity) && this.setupActivity != null) {
			((Activity_SetupOverDrive) this.setupActivity).markFirstRunComplete();
			return;
		}

		// A new SetupTask replaces any earlier one; it runs on the shared thread pool with the
		// activity, profile id and device name.
		this.syncTask = new SetupTask(0, this);

		showMessage(getString(R.string.od_one_syncing));
		// An empty or missing profileId falls back to getOneId, and a null deviceName becomes
		// DefaultDevice.
		String profileId = this.profileId != null && this.profileId.length() > 0 ? this.profileId : OverDriveOAuthApi.getOneId(this.activity);
		String deviceName = this.deviceName == null ? "DefaultDevice" : this.deviceName;
		this.syncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, this.activity, profileId, deviceName);
	}

	/**
	 * Returns to the intro and replaces the current page with a blank one, setting webLoading
	 * before that load.
	 */
	public final void showIntro() {
		this.introLayout.setVisibility(View.VISIBLE);
		this.webLoading = true;
		if (this.webView != null) {
			this.webView.loadUrl("about:blank");
		}
	}

	public final void showMessage(String text) {
		try {
			// Skipped when the views are missing or the activity is finishing; an
			// IllegalStateException while updating the views is ignored.
			if (this.loadingLayout == null || this.messageView == null || this.activity == null || this.activity.isFinishing()) {
				return;
			}
			this.messageView.setText(text);
			this.progressBar.setVisibility(View.VISIBLE);
			this.loadingLayout.setVisibility(View.VISIBLE);
			// bringToFront raises the overlay above its siblings in the root layout, so it covers
			// the WebView.
			this.loadingLayout.bringToFront();
		}
		catch (IllegalStateException ise) {
		}
	}

	/**
	 * Invoke user sync thread
	 */
	public final void authorize(final OmcActivity activity, final boolean silently) {
		if (activity == null || activity.isFinishing()) {
			return;
		}

		showMessage(getString(R.string.settings_adobe_authorizing));
		// SetupHolder does the authorization on its own thread at slightly below normal priority;
		// silently is passed through to it.
		Thread t = new SetupHolder(this, silently, activity);
		t.setPriority(Thread.NORM_PRIORITY - 1);
		t.setName("authorize");
		t.start();
	}

	/**
	 * Shared by all instances; set in onStart and cleared in onStop.
	 */
	public static MessageHandler callbackHandler;

	public Fragment_SetupOverDrive() {
	}
}
