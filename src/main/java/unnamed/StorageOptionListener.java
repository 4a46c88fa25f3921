package unnamed;

import android.content.Context;
import android.widget.RadioGroup;

import com.brivavan.mobile.android.mediaconsole.R;

/**
 * Listener of the settings' storage choice (kind 2): a new choice is stored as the
 * "storageSetting" index (0 the device's own files, 1 the other external storage, 2 the SD card)
 * and the service moves its storage root there.
 */
public final class StorageOptionListener implements RadioGroup.OnCheckedChangeListener {
    public final AppSettingsFragment fragment;
    public final int kind;

    public StorageOptionListener(AppSettingsFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        Context context = group.getContext();
        int index = checkedId == R.id.radioDevice ? 0 : checkedId == R.id.radioSdCard ? 2 : 1;
        if (index == StringUtils.ordinalOf(AppUtils.getStorageSetting(context))) {
            return;
        }
        AppUtils.initPreferences(context);
        AppUtils.preferences.edit().putInt("storageSetting", index).apply();
        if (fragment.service != null) {
            fragment.service.setupStorage();
        }
    }
}
