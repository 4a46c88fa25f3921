package unnamed;

import android.view.View;
import android.widget.AdapterView;

/**
 * The settings' history size spinner (kind 0): a choice other than the stored count is saved
 * through the settings handler (8880001).
 */
public final class HistoryCountListener implements AdapterView.OnItemSelectedListener {
    public final int kind;
    public final AppSettingsFragment fragment;

    public HistoryCountListener(int kind, AppSettingsFragment fragment) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        AppSettingsFragment f = this.fragment;
        if (f.historyCounts == null || f.activity == null || AppSettingsFragment.activeRef == null) {
            return;
        }
        if (!f.historyCounts.get(position).equals(AppUtils.getSyncHistorySetting(f.activity))) {
            AppSettingsFragment.activeRef.sendEmptyMessage(8880001);
        }
    }

    @Override
    public final void onNothingSelected(AdapterView<?> parent) {
    }
}
