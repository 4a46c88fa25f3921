package unnamed;

import android.app.Dialog;

import com.brivavan.mobile.android.mediaconsole.OmcApplication;
import com.github.scribejava.core.model.OAuth2AccessToken;

/**
 * A job handed to the main thread, the kind picks it:
 * 10 the sign-in page got the account's token (target the AuthWorkerThread of a
 *    ThunderSetupFragment, payload the token): the token is kept, the account counts as
 *    authorized, the library syncs and the page closes;
 * 12 the authorize screen's thread is done (target the SetupVendorChoiceFragment, payload its
 *    activity): its progress dialog goes; the activation broadcast carries the result.
 */
public final class PayloadRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final Object payload;

    public PayloadRunnable(int kind, Object target, Object payload, boolean unused) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public void run() {
        switch (kind) {
            case 10: {
                ThunderSetupFragment fragment = (ThunderSetupFragment) ((AuthWorkerThread) target).target;
                OmcApplication.instance.saveAccessToken((OAuth2AccessToken) payload);
                OmcApplication.instance.advanceMilestone(AppEvent.AccountAuthorized);
                if (fragment.omcService != null) {
                    fragment.omcService.startCloudSync();
                }
                ActivationStore.navigateBack(fragment.activity);
                return;
            }
            case 12: {
                Dialog progress = ((SetupVendorChoiceFragment) target).progressDialog;
                if (progress != null && progress.isShowing()) {
                    progress.dismiss();
                }
                return;
            }
            default:
                return;
        }
    }
}
