/*
 * Click handler for an AdobeIdFragment, whose mode picks the action. Mode 0 opens the
 * forgot-password URL, mode 1 validates the entered ID and password before starting authorization,
 * and any other mode asks for deauthorization. Dialogs are posted through the activity's
 * sessionState rather than shown directly.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import com.brivavan.mobile.android.mediaconsole.R;
import com.brivavan.mobile.android.mediaconsole.framework.OmcActivity;

public final class LoginClickListener implements View.OnClickListener {

    public final int mode;

    public final OmcActivity activity;

    public final AdobeIdFragment owner;

    public LoginClickListener(AdobeIdFragment adobeIdFragment, OmcActivity omcActivity, int i) {
        this.mode = i;
        this.owner = adobeIdFragment;
        this.activity = omcActivity;
    }

    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                ActivationStore.openUrl(this.activity, this.owner.getString(R.string.url_adobe_forgot), null);
                return;
            case 1:
                AdobeIdFragment adobeIdFragment = this.owner;
                // Views that are not yet bound count as empty input and get the same
                // required-fields message.
                if (adobeIdFragment.adobeIdText == null || adobeIdFragment.passwordView == null) {
                    this.activity.sessionState.post(DialogParcelUtils.showMessageDialog(this.activity, this.activity.getString(R.string.adobe_idpass_required)));
                    return;
                }
                String obj = adobeIdFragment.adobeIdText.getText().toString();
                // The ID needs at least three characters including "@", and the password must be
                // non-empty, so "a@b" with any password passes while "ab" fails.
                if (obj.length() < 3 || !obj.contains("@") || this.owner.passwordView.getText().length() <= 0) {
                    this.activity.sessionState.post(DialogParcelUtils.showMessageDialog(this.activity, this.activity.getString(R.string.adobe_idpass_required)));
                    return;
                } else {
                    this.owner.authorizeAdobeId(this.activity, this.owner.adobeIdText.getText().toString());
                    return;
                }
            default:
                OmcActivity omcActivity = this.activity;
                omcActivity.sessionState.post(DialogParcelUtils.showDeauthorizeDialog(omcActivity, this.owner.service, AdobeIdFragment.fragmentRef));
                return;
        }
    }
}
