package unnamed;

import android.view.View;

/**
 * The settings screen's Adobe button (kind 0): without an authorized ID it opens the Adobe ID
 * screen; with one it asks whether to deauthorize this device, and the settings refresh after.
 */
public final class AdobeAuthClickListener implements View.OnClickListener {
    public final AppSettingsFragment fragment;
    public final int kind;
    public final String userName;

    public AdobeAuthClickListener(AppSettingsFragment fragment, int kind, String userName) {
        this.fragment = fragment;
        this.kind = kind;
        this.userName = userName;
    }

    @Override
    public final void onClick(View view) {
        AppSettingsFragment f = this.fragment;
        if (f.activity == null || f.activity.isFinishing()) {
            return;
        }
        if (this.userName == null) {
            ActivationStore.showAdobeActivation(f.activity);
        } else {
            f.activity.sessionState.showDialog(DialogParcelUtils.showDeauthorizeDialog(f.activity, f.service, AppSettingsFragment.activeRef));
        }
    }
}
