/*
 * Hosts the first-run setup fragment. While the fragment accepts the key, key code 4 first walks
 * back through the fragment's web view history. With no history left, it clears all cookies and
 * returns to the intro. markFirstRunComplete stores that first run is over, posts
 * "FirstRunChanged", opens the main screen and finishes. Every create advances the FirstRun
 * milestone.
 */
package com.brivavan.mobile.android.mediaconsole;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import androidx.fragment.app.FragmentManager;

import com.brivavan.mobile.android.mediaconsole.framework.OmcActivity;

import unnamed.ActivationStore;
import unnamed.AppEvent;
import unnamed.EventBusProvider;
import unnamed.AppUtils;
import unnamed.SetupActivityRef;

public class Activity_SetupOverDrive extends OmcActivity implements SetupActivityRef  {

    public Fragment_SetupOverDrive setupFragment;

    @Override
    public final void onCreate(Bundle savedInstanceState) {

        requestWindowFeature(1);
        super.onCreate(savedInstanceState);
        applyTheme(false);

        setContentView(R.layout.activity_setup_overdrive);
        FragmentManager fm = getSupportFragmentManager();
        this.setupFragment = (Fragment_SetupOverDrive) fm.findFragmentById(R.id.fragment_setup_overdrive);

        ((OmcApplication) getApplication()).advanceMilestone(AppEvent.FirstRun);
    }

    @Override
    public final boolean onKeyUp(int keyCode, KeyEvent event) {
        // For key code 4, the key is consumed only while canHandleBack returns true. Any other
        // case gets the default handling.
        if (keyCode == 4 && (this.setupFragment.canHandleBack())) {
            Fragment_SetupOverDrive fragment = this.setupFragment;

            if (fragment.webView != null && (fragment.webView.canGoBack())) {
                fragment.webView.goBack();
            } else {
                try {

                    CookieManager cookieManager = CookieManager.getInstance();
                    CookieSyncManager cookieSyncMngr = CookieSyncManager.createInstance(fragment.getActivity());
                    // Removing all cookies and syncing leaves the web view with no cookies from
                    // the abandoned flow. If this throws, the intro is still shown.
                    cookieManager.removeAllCookie();
                    cookieSyncMngr.sync();
                } catch (Throwable ignored) {
                    // cookies could not be cleared
                }

                fragment.showIntro();
            }

            return true;
        } else {
            return super.onKeyUp(keyCode, event);
        }
    }

    public final void markFirstRunComplete() {
        // finish() makes isFinishing true, so a second call does nothing.
        if (!this.isFinishing()) {

            AppUtils.initPreferences(this);

            SharedPreferences.Editor editor = AppUtils.preferences.edit();
            // Activity_Splash reads "firstRun" with a default of true, so writing false here is
            // what ends the first-run state.
            editor.putBoolean("firstRun", false);
            editor.apply();

            EventBusProvider.getBus().post("FirstRunChanged");
            ActivationStore.openMainScreen(this, false);

            this.finish();
        }
    }

}
