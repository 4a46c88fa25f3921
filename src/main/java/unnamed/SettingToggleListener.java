package unnamed;

import android.content.SharedPreferences;
import android.widget.CompoundButton;

/**
 * The settings screen's switches; each stores its setting: 0 download progress notices, 1
 * download complete notices, 2 sync notices, 3 read in Kindle, 4 night mode (the screen is
 * redrawn in the new theme), 5 "Wi-Fi only" (stored inverted as mobile data), 6 automatic
 * downloads, 7 automatic sync (turning it on syncs now), 8 the return prompt, 9 sign in with the
 * external browser.
 */
public final class SettingToggleListener implements CompoundButton.OnCheckedChangeListener {
    public final AppSettingsFragment fragment;
    public final int kind;

    public SettingToggleListener(AppSettingsFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        AppSettingsFragment f = this.fragment;
        if (f.activity == null) {
            return;
        }
        AppUtils.initPreferences(f.activity);
        SharedPreferences.Editor editor = AppUtils.preferences.edit();
        switch (this.kind) {
            case 0:
                editor.putBoolean("notifyDownloadProgress", isChecked);
                break;
            case 1:
                editor.putBoolean("notifyDownloadComplete", isChecked);
                break;
            case 2:
                editor.putBoolean("notifySync", isChecked);
                break;
            case 3:
                editor.putBoolean("readInKindle", isChecked);
                break;
            case 4:
                editor.putInt("epubColorScheme", isChecked ? 1 : 0);
                break;
            case 5:
                editor.putBoolean("mobileData", !isChecked);
                break;
            case 6:
                editor.putBoolean("autoDownload", isChecked);
                break;
            case 7:
                editor.putBoolean("autoSync", isChecked);
                break;
            case 8:
                editor.putBoolean("returnPrompt", isChecked);
                break;
            default:
                editor.putBoolean("extAuth", isChecked);
        }
        editor.apply();
        if (this.kind == 4) {
            f.activity.recreate();
        } else if (this.kind == 7 && isChecked && f.service != null) {
            f.service.startCloudSync();
        }
    }
}
