/*
 * Hosts a sign-in screen that loads an OAuth2 authorization page in an embedded WebView, with the
 * URL built from a ScribeJava OAuth20Service plus an extra acr_values parameter. onCreateView
 * loads the initial page only if OmcService is already bound, and loadInitialPage shows a
 * no-connection retry dialog through callbackHandler when the service reports no network. A static
 * MessageHandler and three broadcast receivers live between onResume and onPause, and the service
 * binding spans onStart to onStop. authorize runs a SetupHolder thread, connectService starts a
 * library sync or a cloud sync task, and startSync runs a SetupTask once a prompting dialog is
 * dismissed.
 */
package com.brivavan.mobile.android.mediaconsole;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.github.scribejava.core.oauth.OAuth20Service;
import com.brivavan.mobile.android.mediaconsole.framework.OmcActivity;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.URLEncoder;
import java.util.HashMap;

import unnamed.BaseFragment;
import unnamed.CloudSyncHelper;
import unnamed.CryptoUtils;
import unnamed.DialogParcelUtils;
import unnamed.MessageHandler;
import unnamed.AccountOAuthApi;
import unnamed.OmcServiceConnection;
import unnamed.AppUtils;
import unnamed.PageWebViewClient;
import unnamed.ReceiverCompat;
import unnamed.SetupHolder;
import unnamed.OverDriveOAuthApi;
import unnamed.SetupTask;
import unnamed.StorageCrypto;
import unnamed.StreamUtils;
import unnamed.ThunderReceiver;

/**
 * Provides embedded web access and navigation for sign-in through the OAuth2 endpoints.
 */
public class Fragment_SetupOverDriveThunder extends BaseFragment implements DialogInterface.OnDismissListener {

	public OmcService service;
	/**
	 * Created in onCreateView; buildAuthUrl takes its base authorization URL from it.
	 */
	public OAuth20Service oauthService;
	public View rootView;
	public ProgressBar progressBar;
	public View loadingLayout;
	public WebView webView;
	public OmcActivity activity = null;
	public TextView messageView = null;
	public String profileId = null;
	public String deviceName = null;

	/**
	 * Sent with the initial page load; holds the Referer entry added in onCreateView.
	 */
	public final HashMap<String, String> extraHeaders = new HashMap<>();

	public SetupTask syncTask = null;

	public boolean webLoading = false;
	/**
	 * Start page from the launching intent's url extra; loadInitialPage clears it once used.
	 */
	public String startUrl = null;

	/**
	 * OnCreateView() configures UI and responsiveness aspects of fragment behavior.
	 */
	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		onCreate(savedInstanceState);

		this.activity = (OmcActivity) getActivity();
		rootView = inflater.inflate(R.layout.fragment_setup_thunder, container, false);
		this.progressBar = (ProgressBar) rootView.findViewById(R.id.progressBar);
		this.startUrl = this.activity.getIntent().getStringExtra("url");
		// The OAuth service is created before any page load, because buildAuthUrl depends on it.
		this.oauthService = AccountOAuthApi.createService(this.activity);

		boolean restoring = savedInstanceState != null;
		this.loadingLayout = rootView.findViewById(R.id.loadingLayout);
		this.messageView = rootView.findViewById(R.id.appMessage);

		this.webView = (WebView) rootView.findViewById(R.id.webview);
		WebView w = this.webView;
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
		if (!userAgent.contains(appName)) {
			settings.setUserAgentString(userAgent + " " + appName + "/" + StorageCrypto.getAppVersionName(this.activity));
		}

		// On a rebuild the WebView state is restored instead; if the service is not yet bound, no
		// page is loaded here.
		if (!restoring && this.service!=null) {
			// only load page if service is already available
			loadInitialPage();
		}

		return rootView;
	}


	@Override
	public final void onViewStateRestored(Bundle savedInstanceState) {
		super.onViewStateRestored(savedInstanceState);
		// Restores the WebView history that onSaveInstanceState saved before recreation.
		this.webView.restoreState(savedInstanceState);
		if (savedInstanceState == null) {
			getActivity().getIntent().hasExtra("url");
		}
		if (savedInstanceState != null) {
			savedInstanceState.getBoolean("isStep1");
		}
	}

	/**
	 * Called only when the OS destroys the UI and then ends the fragment.
	 */
	@Override
	public final void onDestroy() {
		if (this.webView != null) {
			((RelativeLayout) rootView).removeAllViews();
			this.webView.removeAllViews();
			this.webView.destroy();
		}
		super.onDestroy();
	}

	/**
	 * Saves the web view state.
	 */
	@Override
	public final void onSaveInstanceState(Bundle outState) {
		this.webView.saveState(outState);
	}

	@Override
	public final void onStart() {
		super.onStart();
		Intent intent = new Intent();
		intent.setClass(this.activity, OmcService.class);
		// BIND_AUTO_CREATE starts the service if needed; onStop unbinds it.
		this.activity.bindService(intent, this.serviceConnection, Context.BIND_AUTO_CREATE);
	}

	@Override
	public final void onStop() {
		StreamUtils.unbindQuietly(this.activity, this.serviceConnection);
		super.onStop();
	}

	/**
	 * serviceConnection is bound in onStart and unbound in onStop; the three receivers are
	 * registered in onResume and unregistered in onPause.
	 */
	public final OmcServiceConnection serviceConnection = new OmcServiceConnection(19, this);
	public final ThunderReceiver syncReceiver = new ThunderReceiver(this, 0);
	public final ThunderReceiver authChangeReceiver = new ThunderReceiver(this, 1);
	public final ThunderReceiver activationReceiver = new ThunderReceiver(this, 2);
	public final PageWebViewClient webClient = new PageWebViewClient(3, this);

	@Override
	public final void onPause() {
		// Drop queued messages and the static reference so nothing is delivered to a paused
		// fragment.
		if (callbackHandler != null) {
			callbackHandler.removeCallbacksAndMessages(null);
			callbackHandler = null;
		}
		StreamUtils.unregisterQuietly(this.activity, this.syncReceiver);
		StreamUtils.unregisterQuietly(this.activity, this.authChangeReceiver);
		StreamUtils.unregisterQuietly(this.activity, this.activationReceiver);
		super.onPause();
	}

	@Override
	public final void onResume() {
		super.onResume();
		// A fresh handler with a weak reference to this fragment, so the static field does not
		// keep the fragment alive.
		MessageHandler handler = new MessageHandler(11);
		handler.target = new WeakReference<>(this);
		callbackHandler = handler;
		// start listening for messages
		IntentFilter filter = new IntentFilter("com.brivavan.mobile.android.mediaconsole.OneActivationGet");
		filter.addAction("com.brivavan.mobile.android.mediaconsole.OneDevicePut");
		// Registered as not exported, so other apps cannot send these broadcasts; the sync-ended
		// and authorization-change actions each get their own receiver.
		ReceiverCompat.registerReceiver(getContext(), this.activationReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
		ReceiverCompat.registerReceiver(getContext(), this.syncReceiver, new IntentFilter("com.brivavan.mobile.android.mediaconsole.OneSyncEnded"), Context.RECEIVER_NOT_EXPORTED);
		ReceiverCompat.registerReceiver(getContext(), this.authChangeReceiver, new IntentFilter("com.brivavan.mobile.android.mediaconsole.AuthorizationChangeEvent"), Context.RECEIVER_NOT_EXPORTED);
	}

	/**
	 * True whenever a setup activity is attached; otherwise true only when the WebView has history
	 * to go back to.
	 */
	public final boolean canHandleBack() {
		if (setupActivity == null) {
			if (this.webView == null || !this.webView.canGoBack()) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Shared by all instances; set in onResume, cleared in onPause, and passed to the
	 * no-connection retry dialog.
	 */
	public static MessageHandler callbackHandler;

	@Override
	public final void onDismiss(DialogInterface dialog) {
		// launch the sync task only after the dialog that prompts the user has been fully dismissed
		this.startSync();
		this.activity.sessionState.onDismissed();
	}

	public final void startSync() {
		if (this.activity == null || this.activity.isFinishing()) {
			return;
		}

		if (!CryptoUtils.isConnected(this.activity) && this.setupActivity != null) {
			((Activity_SetupOverDrive) this.setupActivity).markFirstRunComplete();
			return;
		}

		// No loading message is shown here before the task runs; it runs on the shared thread
		// pool.
		this.syncTask = new SetupTask(1, this);

		// An empty or missing profileId falls back to getOneId, and a null deviceName becomes
		// DefaultDevice.
		String profileId = this.profileId != null && this.profileId.length() > 0 ? this.profileId : OverDriveOAuthApi.getOneId(this.activity);
		String deviceName = this.deviceName == null ? "DefaultDevice" : this.deviceName;
		this.syncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, this.activity, profileId, deviceName);
	}

	/**
	 * Appends acr_values with its value URL-encoded as UTF-8 to the authorization URL, giving
	 * "U&acr_values=" plus the encoded value for base U; returns null if encoding fails.
	 */
	public final String buildAuthUrl() {
		try {
			StringBuilder url = new StringBuilder(this.oauthService.getAuthorizationUrl());
			String scopes = "acr_values=" + URLEncoder.encode("tenant:9", "UTF-8");
			url.append("&").append(scopes);
			return url.toString();
		}
		catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			return null;
		}
	}

	public final void loadInitialPage() {
		// Requires service to be bound; without a network connection the retry dialog is shown
		// instead of loading a page.
		boolean networkOk = this.service.checkNetworkConnected();

		if (networkOk) {
			// Consume the stored start URL; when none was stored, the intent extra is checked
			// again, and an absent or empty one gives an empty string.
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

			// fall back to the authorization page:
			if (startUrl == null || startUrl.length() == 0) {
				startUrl = this.buildAuthUrl();
			}
			this.webView.loadUrl(startUrl, this.extraHeaders);
		}
		else {
			FragmentActivity activity = getActivity();
			if (activity!=null) {
				OmcActivity omcActivity = (OmcActivity) activity;
				// The retry dialog reports back through callbackHandler.
				omcActivity.sessionState.showDialog(DialogParcelUtils.showNoConnectionRetryDialog(activity, callbackHandler));
			}
		}
	}

	public final void connectService() {
		try {
			// With a stored uuid the service syncs the library directly; otherwise a cloud sync
			// task is launched when online, or first run is marked complete when offline inside a
			// setup activity.
			String adobeUuid = AppUtils.getAdobeUuid(this.activity);
			if (adobeUuid != null) {
				service.syncLibrary();
			}
			else {
				if (this.activity != null && !this.activity.isFinishing()) {
					if (CryptoUtils.isConnected(this.activity)) {
						CloudSyncHelper.launchTask(this.activity, this.service, false);
					}
					else if (this.setupActivity != null) {
						((Activity_SetupOverDrive) this.setupActivity).markFirstRunComplete();
					}
				}
			}
		}
		catch (Throwable t) {
			// Any failure hides the overlay, blanks the page and marks first run complete when a
			// setup activity is attached.
			resetLoading();
			WebView w = this.webView;
			if (w != null) {
				w.loadUrl("about:blank");
			}
			if (this.setupActivity != null) {
				((Activity_SetupOverDrive) this.setupActivity).markFirstRunComplete();
			}
		}
	}

	/**
	 * Goes back in WebView history when possible; otherwise finishes the hosting activity.
	 */
	public final void navigateBack() {
		if (this.webView != null && this.webView.canGoBack()) {
			this.webView.goBack();
		}
		else {
			getActivity().finish();
		}
	}

	/**
	 * Shows the overlay with a message above the WebView; it is skipped when the views are missing
	 * or the activity is finishing.
	 */
	public final void showLoading(String text) {
		try {
			if (this.loadingLayout == null || this.messageView == null || this.activity == null || this.activity.isFinishing()) {
				return;
			}
			this.messageView.setText(text);
			this.progressBar.setVisibility(View.VISIBLE);
			this.loadingLayout.setVisibility(View.VISIBLE);
			this.loadingLayout.bringToFront();
		}
		catch (IllegalStateException ise) {
		}
	}

	/**
	 * Hides the overlay and clears its text; connectService calls this when it fails.
	 */
	public final void resetLoading() {
		if (this.loadingLayout != null && this.messageView != null) {
			this.loadingLayout.setVisibility(View.GONE);
			this.messageView.setText("");
		}
	}

	/**
	 * Invoke user sync thread
	 */
	public static void authorize(Fragment_SetupOverDriveThunder aFragment, OmcActivity activity) {
		// Static, so the fragment is passed in; it shows the authorizing overlay, then runs
		// SetupHolder on a thread just below normal priority.
		if (activity == null || activity.isFinishing()) {
			return;
		}

		aFragment.showLoading(aFragment.getString(R.string.settings_adobe_authorizing));
		Thread t = new SetupHolder(aFragment, activity);
		t.setPriority(Thread.NORM_PRIORITY - 1);
		t.setName("authorize");
		t.start();
	}

	public Fragment_SetupOverDriveThunder() {
	}
}
