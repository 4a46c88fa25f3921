package unnamed;

import android.view.View;
import android.webkit.CookieManager;

import com.brivavan.mobile.android.mediaconsole.Fragment_SetupOverDrive;

/**
 * The first-run sign-in's UI step after the code exchange (AuthWorkerThread type 1). Kind 0, no
 * token: the web session's cookies are cleared and the intro shows again. Kind 1, signed in: the
 * account's device status is asked (Fragment_SetupOverDrive.startSync).
 */
public final class SetupOverDriveRunnable implements Runnable {
    public final AuthWorkerThread owner;
    public final int kind;

    public SetupOverDriveRunnable(AuthWorkerThread owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final void run() {
        Fragment_SetupOverDrive fragment = (Fragment_SetupOverDrive) this.owner.target;
        if (this.kind == 0) {
            try {
                CookieManager.getInstance().removeAllCookies(null);
            } catch (Throwable ignored) {
            }
            if (fragment.loadingLayout != null) {
                fragment.loadingLayout.setVisibility(View.GONE);
            }
            fragment.showIntro();
        } else {
            fragment.startSync();
        }
    }
}
