/*
 * Shows web pages in a WebView inside a fragment, sending a fixed Referer header and a
 * locale-based Accept-Language header with GET loads. The lifecycle methods come in pairs: onStart
 * binds OmcService and onStop unbinds it, while onResume creates the static handler, registers two
 * broadcast receivers and a clipboard listener, and onPause removes all three. loadPendingUrl
 * picks the next URL from pendingUrl or from the activity intent's "url" extra. It sends
 * auth-prefixed URLs through loadAuthUrl and skips reloads of the host already shown. WebView
 * history is written to the saved-state bundle and read back in onViewStateRestored.
 */
package com.brivavan.mobile.android.mediaconsole;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.LocaleList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebBackForwardList;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brivavan.mobile.android.mediaconsole.framework.OmcActivity;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Locale;
import java.util.regex.Pattern;

import unnamed.AuthWorkerThread;
import unnamed.BaseFragment;
import unnamed.ClipShareListener;
import unnamed.MessageHandler;
import unnamed.OmcServiceConnection;
import unnamed.AppUtils;
import unnamed.PageStartedListener;
import unnamed.PageWebViewClient;
import unnamed.ReceiverCompat;
import unnamed.StorageUtils;
import unnamed.StreamUtils;
import unnamed.WebviewHostListener;
import unnamed.WebviewReceiver;

public class Fragment_Webview extends BaseFragment {
    /**
     * Shared by all instances. It is set in onResume and cleared, with its queued messages, in
     * onPause, so it is null while no fragment is resumed. It reaches the fragment only through a
     * weak reference.
     */
    public static MessageHandler sharedHandler;
    public View rootView;
    public View loadingView;
    public View progressBar;
    public OmcActivity activity = null;
    /**
     * Used once by loadPendingUrl, which sets it to null before loading, so later calls fall back
     * to the intent's "url" extra.
     */
    public String pendingUrl = null;
    /**
     * Extra request headers, filled in onCreateView and passed to the loadUrl calls in loadAuthUrl
     * and loadPendingUrl; the POST branch does not send them.
     */
    public final HashMap headers = new HashMap();
    public final Pattern authUrlPattern = Pattern.compile("^https:\\/\\/([\\w]+[.])?auth[.]([\\w]+[.])*overdrive[.]com");
    public boolean externalAuth = false;
    public ClipboardManager clipboardManager;
    public final ClipShareListener clipListener = new ClipShareListener(this);
    /**
     * True when onCreateView received a saved-state bundle.
     */
    public boolean stateRestored = false;
    public TextView messageView = null;
    public WebView webView = null;
    public OmcService service;
    public final OmcServiceConnection serviceConnection = new OmcServiceConnection(23, this);
    public final WebviewReceiver collectionReceiver = new WebviewReceiver(this, 0);
    public final WebviewReceiver serviceMessageReceiver = new WebviewReceiver(this, 1);
    public final PageWebViewClient webViewClient = new PageWebViewClient(4, this);
    public PageStartedListener hostCallbacks;
    public WebviewHostListener hostListener;

    /**
     * Returns true only when the WebView can go back and the previous history entry is not
     * about:blank, so a blank start page never counts as a step back. A null WebView, a missing
     * entry or any other throwable makes it return false.
     */
    public final boolean canGoBackInHistory() {
        boolean canGoBack = false;
        try {
            if (this.webView != null) {
                WebBackForwardList webBackForwardList = this.webView.copyBackForwardList();
                if (this.webView.canGoBack() && webBackForwardList != null) {
                    if (!webBackForwardList.getItemAtIndex(webBackForwardList.getCurrentIndex() - 1).getUrl().equals("about:blank")) {
                        canGoBack = true;
                    }
                }
            }
        } catch (Throwable e) {
        }

        return canGoBack;
    }

    /**
     * Unlike canGoBackInHistory, this checks only WebView.canGoBack, so it will also step back
     * onto an about:blank entry.
     */
    public final void goBack() {
        if (this.webView != null) {
            if (this.webView.canGoBack()) {
                this.webView.goBack();
            }
        }
    }

    public final void loadAuthUrl(String url) throws UnsupportedEncodingException {
        Uri uri = Uri.parse(url);
        Uri.Builder builder = uri.buildUpon();
        builder.scheme("https");
        String queryParameter = uri.getQueryParameter("inapp");
        if (queryParameter != null) {
            if (queryParameter.toLowerCase(Locale.US).equals("post")) {
                // The query is read before clearQuery so the body keeps every parameter; it cannot
                // be null here because inapp was found in it.
                String encodedQuery = builder.build().getEncodedQuery();
                builder.clearQuery();
                this.webView.postUrl(builder.build().toString(), encodedQuery.getBytes("UTF-8"));
                return;
            }
        }
        // Without "inapp" the page is fetched with GET, as for any mode but "post".
        this.webView.loadUrl(builder.build().toString(), headers);
    }

    /**
     * Shows the loading message and layout, and hides the progress bar if onResume found one. It
     * then hands the URL to a named background worker at below-normal priority and returns without
     * waiting. Because it changes views, it must run on the UI thread.
     */
    public final void showImportingTitle(String url) {
        this.messageView.setText(R.string.splash_loading_new_media);
        this.messageView.setVisibility(0);
        this.loadingView.setVisibility(0);
        if (this.progressBar != null) {
            this.progressBar.setVisibility(8);
        }
        AuthWorkerThread authWorkerThread = new AuthWorkerThread(this, url, 3);
        authWorkerThread.setPriority(4);
        authWorkerThread.setName("ImportingTitle");
        authWorkerThread.start();
    }

    @Override
    public final void onAttach(Activity activity) {
        // Each host field is set only when the activity implements that interface; otherwise it
        // stays null.
        super.onAttach(activity);
        try {
            if (activity instanceof WebviewHostListener) {
                this.hostListener = (WebviewHostListener) activity;
            }
            if (activity instanceof PageStartedListener) {
                this.hostCallbacks = (PageStartedListener) activity;
            }
        } catch (ClassCastException ignored) {
        }
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // Calls onCreate itself with the same bundle before building the view.
        onCreate(bundle);
        this.stateRestored = bundle != null;
        // onDestroy casts this root to RelativeLayout, so the layout's root element must remain
        // one.
        this.rootView = layoutInflater.inflate(R.layout.fragment_webview, null);
        this.activity = (OmcActivity) getActivity();
        this.clipboardManager = (ClipboardManager) activity.getSystemService("clipboard");
        HashMap hashMap = this.headers;
        // put replaces earlier values, so recreating the view does not duplicate headers.
        hashMap.put("Referer", "http://omc-android-overdrive.com");
        try {
            LocaleList localeList = LocaleList.getDefault();
            int size = localeList.size();
            // The header is built only when the device lists more than one locale. With en, fr and
            // de it becomes "en;q=1.0,fr;q=0.9,de;q=0.8," and keeps the trailing comma. At most
            // five locales are used, so q never drops below 0.6.
            if (size > 1) {
                String acceptLanguage = "";
                for (int loop = 0; loop < size; loop++) {
                    if (loop >= 5) {
                        break;
                    }
                    // q-values must use a dot as decimal separator regardless of the device locale
                    acceptLanguage = acceptLanguage + localeList.get(loop).getLanguage() + ";q=" + String.format(Locale.US, "%.1f", 1.0 - (((double) loop) * 0.1d)) + ",";
                }
                hashMap.put("Accept-Language", acceptLanguage);
            }
        } catch (Throwable ignored) {
        }
        this.loadingView = this.rootView.findViewById(R.id.loadingLayout);
        this.messageView = (TextView) this.rootView.findViewById(R.id.appMessage);
        WebSettings settings = (this.webView = (WebView) this.rootView.findViewById(R.id.webview)).getSettings();
        // JavaScript and DOM storage are on, and pinch zoom works while the on-screen zoom buttons
        // stay hidden.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
        settings.setSupportZoom(true);
        settings.setUserAgentString(StorageUtils.buildUserAgent(settings.getUserAgentString()));
        // The same PageWebViewClient instance, created once per fragment, is reused when the view
        // is recreated.
        this.webView.setWebViewClient(this.webViewClient);
        return this.rootView;
    }

    @Override
    public final void onDestroy() {
        // The WebView is detached from the root layout before destroy runs.
        if (this.webView != null) {
            ((RelativeLayout) this.rootView).removeAllViews();
            this.webView.removeAllViews();
            this.webView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public final void onPause() {
        // Mirrors onResume: both receivers, the static handler and the clipboard listener are
        // released here and set up again on the next resume.
        StreamUtils.unregisterReceiverSafely(this.activity, this.collectionReceiver);
        StreamUtils.unregisterReceiverSafely(this.activity, this.serviceMessageReceiver);
        // Pending messages are dropped before the handler is nulled, so none is delivered to a
        // paused fragment.
        if (sharedHandler != null) {
            sharedHandler.removeCallbacksAndMessages(null);
            sharedHandler = null;
        }
        try {
            this.clipboardManager.removePrimaryClipChangedListener(this.clipListener);
        } catch (Throwable t) {
        }
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The progress bar belongs to the activity layout and may be absent, which is why
        // showImportingTitle checks it for null.
        this.progressBar = this.activity.findViewById(R.id.progressBar);
        // Preferences are initialised before extAuth is read; the flag defaults to false.
        AppUtils.initPreferences(OmcApplication.instance);
        this.externalAuth = AppUtils.preferences.getBoolean("extAuth", false);
        // A new handler is created on each resume and points back at this fragment only weakly, so
        // the static field does not keep the fragment alive.
        MessageHandler messageHandler = new MessageHandler(14);
        messageHandler.target = new WeakReference<>(this);
        sharedHandler = messageHandler;
        ReceiverCompat.registerReceiver(getContext(), collectionReceiver, new IntentFilter("com.brivavan.mobile.android.mediaconsole.CollectionChangeEvent"), 2);
        // One receiver handles both the OfsError and OmcServiceMessage actions.
        IntentFilter intentFilter = new IntentFilter("com.brivavan.mobile.android.mediaconsole.OfsError");
        intentFilter.addAction("com.brivavan.mobile.android.mediaconsole.OmcServiceMessage");
        ReceiverCompat.registerReceiver(getContext(), serviceMessageReceiver, intentFilter, 2);
        try {
            this.clipboardManager.addPrimaryClipChangedListener(this.clipListener);
        } catch (Throwable t) {
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle bundle) {
        // Stores the WebView's back/forward list in the bundle, and onViewStateRestored passes the
        // same bundle back to restoreState. Failures are ignored and leave the history unsaved.
        try {
            if (this.webView != null) {
                this.webView.saveState(bundle);
            }
        } catch (Throwable ignored) {
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        Intent intent = new Intent();
        intent.setClass(this.activity, OmcService.class);
        // Flag 1 is Context.BIND_AUTO_CREATE, so the service is created if needed; the binding
        // lasts until onStop.
        this.activity.bindService(intent, this.serviceConnection, 1);
    }

    @Override
    public final void onStop() {
        StreamUtils.unbindServiceSafely(this.activity, this.serviceConnection);
        super.onStop();
    }

    @Override
    public final void onViewStateRestored(Bundle bundle) {
        super.onViewStateRestored(bundle);
        try {
            if (this.webView != null) {
                this.webView.restoreState(bundle);
            }
        } catch (Throwable ignored) {
        }
    }

    /**
     * Loads the next URL once the WebView exists and swallows every error. It hides the message
     * view whether or not anything was loaded.
     */
    public final void loadPendingUrl() {
        try {
            if (this.webView != null) {
                String url = null;
                boolean forceLoad = false;
                if (this.pendingUrl != null) {
                    // Takes pendingUrl and clears it so it is used only once.
                    String nextUrl = this.pendingUrl;
                    this.pendingUrl = null;
                    url = nextUrl;
                } else {
                    url = getActivity().getIntent().getStringExtra("url");
                }
                // URLs under this fixed https prefix are always loaded, skipping the same-host
                // check below.
                if (url != null && url.startsWith("https://www.brivavan.com/")) {
                    forceLoad = true;
                }
                if (url != null) {
                    try {
                        // Auth-prefixed URLs go to loadAuthUrl, which replaces their scheme with
                        // https.
                        if (url.startsWith("com.brivavan.auth")) {
                            loadAuthUrl(url);
                        } else {
                            if (Uri.parse(url).getScheme() == null) {
                                url = "http://" + url;
                            }
                            String host = Uri.parse(url).getHost();
                            // With no page loaded, the current host is empty, so the first URL
                            // loads. Later, on a.com, "a.com/x" is skipped but "b.com/x" loads.
                            String currentHost = this.webView.getUrl() != null ? Uri.parse(this.webView.getUrl()).getHost() : "";
                            // Only load when the host changes, unless it is an overdrive.com page
                            if (currentHost == null || !currentHost.equalsIgnoreCase(host) || forceLoad) {
                                this.webView.loadUrl(url, this.headers);
                            }
                        }
                    } catch (Throwable ignored) {
                    }
                }
                if (this.messageView != null) {
                    this.messageView.setVisibility(8);
                }
            }
        } catch (Throwable ignored) {
        }
    }
}
