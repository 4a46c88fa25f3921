package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import androidx.fragment.app.Fragment;

import com.brivavan.mobile.android.mediaconsole.R;

/**
 * The drawer's audio settings: the preferences the audiobook player reads (autoPlayEnabled,
 * autoPauseEnabled, audioBoostEnabled), each a check box saved as soon as it changes.
 */
public class AudioSettingsFragment extends Fragment implements CompoundButton.OnCheckedChangeListener {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_audio_settings, container, false);
        AppUtils.initPreferences(getActivity());
        bind(rootView, R.id.autoPlayCheckBox, "autoPlayEnabled", true);
        bind(rootView, R.id.autoPauseCheckBox, "autoPauseEnabled", true);
        bind(rootView, R.id.audioBoostCheckBox, "audioBoostEnabled", false);
        return rootView;
    }

    private void bind(View rootView, int id, String key, boolean defaultValue) {
        CheckBox checkBox = (CheckBox) rootView.findViewById(id);
        checkBox.setChecked(AppUtils.preferences.getBoolean(key, defaultValue));
        checkBox.setTag(key);
        checkBox.setOnCheckedChangeListener(this);
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean checked) {
        AppUtils.preferences.edit().putBoolean((String) button.getTag(), checked).apply();
    }
}
