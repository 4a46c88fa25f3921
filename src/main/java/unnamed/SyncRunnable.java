/*
 * Runs one of two follow-up steps on the Fragment_SetupOverDriveThunder held by the owning
 * AuthWorkerThread, chosen by kind. Kind 0 clears WebView cookies, then either loads the
 * authorization URL into the fragment's WebView or, when the fragment has no oauthService,
 * navigates back. Any other kind shows a syncing message and starts a cloud sync, and reconnects
 * the service if that throws.
 */
package unnamed;

import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

import com.brivavan.mobile.android.mediaconsole.Fragment_SetupOverDriveThunder;
import com.brivavan.mobile.android.mediaconsole.R;

public final class SyncRunnable implements Runnable {
    /**
     * 0 selects the cookie-reset and auth page path; every other value selects the sync path.
     */
    public final int kind;
    public final AuthWorkerThread owner;

    public SyncRunnable(AuthWorkerThread authWorkerThread, int i) {
        this.kind = i;
        this.owner = authWorkerThread;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                Fragment fragment = (Fragment_SetupOverDriveThunder) this.owner.target;
                // Dereferences the target outside the try block, so a null target throws here
                // instead of being swallowed by the catch below.
                fragment.getClass();
                try {
                    CookieManager cookieManager = CookieManager.getInstance();
                    CookieSyncManager cookieSyncManager = CookieSyncManager.createInstance(fragment.getActivity());
                    // Cookies are cleared before the auth URL loads, and any failure while
                    // clearing is ignored so the flow continues.
                    cookieManager.removeAllCookie();
                    cookieSyncManager.sync();
                } catch (Throwable unused) {
                }
                Fragment_SetupOverDriveThunder fragment_SetupOverDriveThunder2 = (Fragment_SetupOverDriveThunder) this.owner.target;
                // webLoading is set whenever oauthService exists, even if no WebView is present to
                // load the URL.
                if (fragment_SetupOverDriveThunder2.oauthService != null) {
                    fragment_SetupOverDriveThunder2.webLoading = true;
                    WebView webView = fragment_SetupOverDriveThunder2.webView;
                    if (webView != null) {
                        webView.loadUrl(fragment_SetupOverDriveThunder2.buildAuthUrl());
                        return;
                    }
                    return;
                }
                // Without an oauthService the flow leaves through navigateBack on the fragment's
                // activity.
                ActivationStore.navigateBack(fragment_SetupOverDriveThunder2.activity);
                return;
            }
            default:
                Fragment_SetupOverDriveThunder fragment_SetupOverDriveThunder3 = (Fragment_SetupOverDriveThunder) this.owner.target;
                fragment_SetupOverDriveThunder3.getClass();
                try {
                    fragment_SetupOverDriveThunder3.showLoading(fragment_SetupOverDriveThunder3.getString(R.string.od_one_syncing));
                    fragment_SetupOverDriveThunder3.service.startCloudSync();
                    return;
                } catch (Throwable unused2) {
                    fragment_SetupOverDriveThunder3.connectService();
                    return;
                }
        }
    }
}
