/*
 * Hosts a web page fragment under a toolbar and maps the options menu, the back key and touch
 * events onto that fragment's WebView. onCreateOptionsMenu caches the menu items, and
 * onPageStarted and updateMenuVisibility then show or hide them from the fragment's history state.
 * A back press first walks the page history and then opens a one-second exit window through a
 * static MessageHandler, which exists only between onResume and onPause. The activity binds to
 * OmcService from onStart to onStop through serviceConnection9. onNewIntent reloads the fragment's
 * pending URL only when service is non-null.
 */
package com.brivavan.mobile.android.mediaconsole;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.brivavan.mobile.android.mediaconsole.framework.OmcActivity;

import unnamed.ActivationStore;
import unnamed.MessageHandler;
import unnamed.PageStartedListener;
import unnamed.OmcServiceConnection;
import unnamed.StreamUtils;
import unnamed.WebviewListener;

@SuppressLint("SetJavaScriptEnabled")
public class Activity_Webview
    extends OmcActivity
    implements View.OnTouchListener, AdapterView.OnItemSelectedListener, WebviewListener, PageStartedListener {

    /**
     * Never assigned within this class; onNewIntent treats null as the state in which no reload is
     * attempted.
     */
    public OmcService service;
    public ActionBar actionBar;
    /**
     * All six menu fields stay null until onCreateOptionsMenu runs, so every visibility update
     * checks each one for null first.
     */
    public MenuItem backMenuItem = null;
    public MenuItem forwardMenuItem = null;
    public MenuItem externalMenuItem = null;
    public MenuItem copyMenuItem = null;
    public MenuItem emailMenuItem = null;
    public MenuItem refreshMenuItem = null;

    /**
     * Set in onCreate from the fragment declared in the activity layout; its webView field may be
     * null, so each WebView use is guarded on its own.
     */
    public Fragment_Webview webFragment = null;

    /**
     * Set by onKeyUp after a back press has moved the page back; while it is true the next back
     * key finishes the activity, and onPause resets it to false.
     */
    public boolean exitPending = false;
    /**
     * Message code for the delayed exit message; onKeyUp removes pending messages with this code
     * before sending a new one.
     */
    public final int exitMessageWhat = 9996583;
    /**
     * Static, so it is shared by every instance; it is created in onResume and discarded in
     * onPause, so a back press while no handler exists opens no exit window.
     */
    public static MessageHandler exitHandler;
    public TextView pageTitle;
    public Toast exitToast = null;
    /**
     * Last position reported to onItemSelected; a repeated report of the same position does
     * nothing.
     */
    public int selectedPosition = 0;

    /**
     * Back is shown only when the fragment reports history to return to, and forward only when the
     * WebView itself can go forward; a missing fragment or WebView hides them. Before the menu
     * exists the method changes nothing.
     */
    public final void updateMenuVisibility() {
        if(this.backMenuItem != null) {
            this.backMenuItem.setVisible((this.webFragment != null && this.webFragment.canGoBackInHistory()));
        }
        if(this.forwardMenuItem != null) {
            this.forwardMenuItem.setVisible((this.webFragment != null && this.webFragment.webView != null && this.webFragment.webView.canGoForward()));
        }
    }



    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The theme is applied before setContentView because views take their theme attributes
        // when they are inflated.
        applyTheme(false);
        setContentView(R.layout.activity_webview);
        setupLeftDrawer();
        // The toolbar is stored in the inherited toolbar field and installed as the support action
        // bar, so getSupportActionBar below returns it.
        setSupportActionBar((this.toolbar = (Toolbar)findViewById(R.id.toolbar)));
        this.pageTitle = (TextView)findViewById(R.id.pageTitle);
        final ProgressBar progressBar = (ProgressBar)findViewById(R.id.progressBar);
        bindContentHolder();
        this.webFragment = (Fragment_Webview)getSupportFragmentManager().findFragmentById(R.id.fragment_webview);
        this.actionBar = getSupportActionBar();
        this.actionBar.setHomeButtonEnabled(true);
        // The action bar title is hidden; pageTitle shows the title instead and is cleared on each
        // page start.
        this.actionBar.setDisplayShowTitleEnabled(false);
        this.actionBar.setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // The items are cached so page callbacks can toggle them; callbacks that arrive before
        // this point see null fields and leave the menu alone.
        getMenuInflater().inflate(R.menu.activity_webview, menu);
        this.backMenuItem = menu.findItem(R.id.menu_back);
        this.forwardMenuItem = menu.findItem(R.id.menu_forward);
        this.refreshMenuItem = menu.findItem(R.id.menu_refresh);
        this.copyMenuItem = menu.findItem(R.id.menu_copy);
        this.externalMenuItem = menu.findItem(R.id.menu_external);
        this.emailMenuItem = menu.findItem(R.id.menu_email);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public final void onItemSelected(AdapterView adapterView, View view, int n, long n2) {
        if (this.selectedPosition != n) {
            this.selectedPosition = n;
            throw null;
        }
    }

    @Override
    public final void onNothingSelected(AdapterView adapterView) {
    }

    @Override
    public final boolean onKeyUp(int keyCode, KeyEvent keyEvent) {
        // 4 is KeyEvent.KEYCODE_BACK. Every back key-up is consumed and returns true, and other
        // keys go to the superclass.
        if (keyCode == 4) {
            if (this.exitPending) {
                // Cancelling the warning toast before finishing stops it from lingering over the
                // next screen.
                if (this.exitToast != null) {
                    this.exitToast.cancel();
                }
                finish();
            }
            else if (this.webFragment == null || !this.webFragment.canGoBackInHistory()) {
                finish();
            }
            else {
                // Going back in history keeps the activity open; the exit window below opens only
                // while exitHandler exists, that is, between onResume and onPause.
                this.webFragment.goBack();

                // A second back press within a second leaves the activity
                if (Activity_Webview.exitHandler != null) {
                    this.exitToast = Toast.makeText(this, R.string.exit_activity, Toast.LENGTH_SHORT);
                    this.exitToast.show();
                    this.exitPending = true;
                    // Removing the earlier message before sending restarts the 1000 ms window on
                    // each back press, so an older message cannot end it early.
                    Activity_Webview.exitHandler.removeMessages(this.exitMessageWhat);
                    Activity_Webview.exitHandler.sendEmptyMessageDelayed(this.exitMessageWhat, 1000L);
                }
            }
            return true;
        }

        return super.onKeyUp(keyCode, keyEvent);
    }

    @Override
    public final void onNewIntent(Intent newIntent) {
        super.onNewIntent(newIntent);
        // setIntent replaces the intent that later getIntent calls return.
        this.setIntent(newIntent);
        if (this.service != null) {
            // pendingUrl is reset to null just before loadPendingUrl, so that call does not start
            // from the URL held from before.
            this.webFragment.pendingUrl = null;
            this.webFragment.loadPendingUrl();
        }
    }


    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        // The superclass is called, but its result is ignored; unknown ids return false.
        super.onOptionsItemSelected(menuItem);
        switch (menuItem.getItemId()) {
            default: {
                return false;
            }
            case R.id.menu_forward: {
                // A forward tap with nothing ahead does nothing, but it still counts as handled.
                if (this.webFragment.webView != null && this.webFragment.webView.canGoForward()) {
                    this.webFragment.webView.goForward();
                }
                return true;
            }
            case R.id.menu_back: {
                this.webFragment.goBack();
                return true;
            }
            case R.id.menu_copy: {
                // Each WebView read has its own try, so a failing getTitle still lets the URL be
                // read; title defaults to empty text and url to null.
                try {
                    ClipboardManager clipboardManager = (ClipboardManager)getSystemService("clipboard");
                    final WebView titleView = this.webFragment.webView;
                    String title = "";
                    try {
                        if (titleView != null) {
                            title = titleView.getTitle();
                        }
                    }
                    catch (Throwable t) {}
                    final WebView urlView = this.webFragment.webView;
                    String url = null;
                    try {
                        if (urlView != null) {
                            url = urlView.getUrl();
                        }
                    }
                    catch (Throwable t) {}
                    // The clip is a raw URI labelled with the page title; if url stayed null,
                    // Uri.parse throws and the outer catch drops the copy without any feedback.
                    clipboardManager.setPrimaryClip(ClipData.newRawUri(title, Uri.parse(url)));
                }
                catch (Throwable t) {}
                return true;
            }
            case R.id.menu_external: {
                // A missing WebView or a failed getUrl passes null to sendToExternalBrowser.
                final WebView externalView = this.webFragment.webView;
                String externalUrl;
                try {
                    if (externalView != null) {
                        externalUrl = externalView.getUrl();
                    }
                    else {
                        externalUrl = null;
                    }
                }
                catch (Throwable t) {
                    externalUrl = null;
                }
                ActivationStore.sendToExternalBrowser(this, externalUrl, null);
                return true;
            }
            case R.id.menu_email: {
                // As in the copy branch, the title falls back to empty text and the URL to null;
                // both then go to sendToEmail with an empty last argument.
                final WebView emailTitleView = this.webFragment.webView;
                String title2;
                try {
                    if (emailTitleView != null) {
                        title2 = emailTitleView.getTitle();
                    }
                    else {
                        title2 = "";
                    }
                }
                catch (Throwable t) {
                    title2 = "";
                }
                final WebView emailUrlView = this.webFragment.webView;
                String emailUrl = null;
                try {
                    if (emailUrlView != null) {
                        emailUrl = emailUrlView.getUrl();
                    }
                }
                catch (Throwable t) {}
                ActivationStore.sendToEmail(this, title2, emailUrl, "");
                return true;
            }
            case R.id.menu_refresh: {
                // Reload is skipped while the WebView has no URL, as before the first page load.
                if (this.webFragment.webView != null && this.webFragment.webView.getUrl() != null) {
                    this.webFragment.webView.reload();
                }
                return true;
            }
        }
    }

    @Override
    public final void onPageStarted(String s) {
        this.pageTitle.setText("");
        this.updateMenuVisibility();
        if (this.copyMenuItem != null) {
            this.copyMenuItem.setVisible(true);
        }
        if (this.emailMenuItem != null) {
            this.emailMenuItem.setVisible(true);
        }
        if (this.externalMenuItem != null) {
            this.externalMenuItem.setVisible(true);
        }
        if (this.webFragment != null) {
            if (this.backMenuItem != null) {
                this.backMenuItem.setVisible(this.webFragment.canGoBackInHistory());
            }
            if (this.forwardMenuItem != null) {
                this.forwardMenuItem.setVisible((this.webFragment.webView != null && this.webFragment.webView.canGoForward()));
            }
            if (this.refreshMenuItem != null) {
                this.refreshMenuItem.setVisible(true);
            }
        }
    }

    @Override
    public final void onPause() {
        // Clearing exitPending and dropping the handler with all its messages keeps a
        // half-finished exit window from carrying over; onResume then creates a fresh handler.
        this.exitPending = false;
        if (Activity_Webview.exitHandler != null) {
            Activity_Webview.exitHandler.removeCallbacksAndMessages(null);
            Activity_Webview.exitHandler = null;
        }
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // A handler is created only when none exists, so an existing static instance is reused.
        if (Activity_Webview.exitHandler == null) {
            Activity_Webview.exitHandler = new MessageHandler(this);
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        final Intent intent = new Intent();
        intent.setClass(this, OmcService.class);
        // BIND_AUTO_CREATE creates OmcService if needed; the binding lasts until onStop unbinds
        // this same connection object.
        this.bindService(intent, this.serviceConnection9, Context.BIND_AUTO_CREATE);
    }

    @Override
    public final void onStop() {
        // Unbinding before super.onStop mirrors the bind after super.onStart, keeping one bind and
        // one unbind per start and stop cycle.
        StreamUtils.safeUnbindService(this, this.serviceConnection9);
        super.onStop();
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        // Touches on the listened view go straight to the WebView; with no WebView the event is
        // reported as unhandled.
        if (this.webFragment.webView != null) {
            return this.webFragment.webView.onTouchEvent(motionEvent);
        }
        return false;
    }

    /**
     * One instance is passed both to bindService and to safeUnbindService, so the unbind matches
     * the bind.
     */
    public final OmcServiceConnection serviceConnection9 = new OmcServiceConnection(8, this);
}
