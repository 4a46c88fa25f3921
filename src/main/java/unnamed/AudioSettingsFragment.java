package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import androidx.fragment.app.Fragment;

import com.brivavan.mobile.android.mediaconsole.NumberSelector;
import com.brivavan.mobile.android.mediaconsole.OmcService;
import com.brivavan.mobile.android.mediaconsole.R;

/**
 * The drawer's audio settings: the preferences the audiobook player reads (autoPlayEnabled,
 * autoPauseEnabled, audioBoostEnabled), each a check box saved as soon as it changes. While the
 * service is bound (OmcServiceConnection kind 10), the audio boost setting also reaches the player.
 * The boost level (audioBoost, in dB) is typed into a NumberSelector; FieldTextWatcher kind 1 hands
 * each entry to valueField and, while audio boost is on, to settings.
 */
public class AudioSettingsFragment extends Fragment implements CompoundButton.OnCheckedChangeListener {
    public OmcService service;
    public final OmcServiceConnection serviceConnection = new OmcServiceConnection(10, this);
    public final BoostLevel valueField = new BoostLevel();
    public final BoostLevel settings = valueField;
    public final BoostLevel formValidator = valueField;

    /** The boost level entry: its value clamped to the selector's range, saved and given to the player. */
    public final class BoostLevel {
        public NumberSelector selector;

        public void validate() {
            selector.getValue();
        }

        public int readValue() {
            return selector.getValue();
        }

        public void applyValue(int level) {
            AppUtils.preferences.edit().putInt("audioBoost", level).apply();
            if (service != null) {
                refresh();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_audio_settings, container, false);
        AppUtils.initPreferences(getActivity());
        bind(rootView, R.id.autoPlayCheckBox, "autoPlayEnabled", true);
        bind(rootView, R.id.autoPauseCheckBox, "autoPauseEnabled", true);
        bind(rootView, R.id.audioBoostCheckBox, "audioBoostEnabled", false);
        NumberSelector selector = (NumberSelector) rootView.findViewById(R.id.audioBoostSelector);
        selector.value = AppUtils.getAudioBoost(getActivity());
        selector.valueField.setText(String.valueOf(selector.value));
        selector.valueField.addTextChangedListener(new FieldTextWatcher(this, 1));
        valueField.selector = selector;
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
        if (service != null && "audioBoostEnabled".equals(button.getTag())) {
            refresh();
        }
    }

    /** Gives the player the saved boost, or none while audio boost is off. */
    public void refresh() {
        boolean on = AppUtils.getAudioBoostEnabled(getActivity());
        service.setVolumeBoost(on ? AppUtils.getAudioBoost(getActivity()).intValue() : 0.0f);
    }

    @Override
    public void onStart() {
        super.onStart();
        getActivity().bindService(new Intent(getActivity(), OmcService.class), serviceConnection, Context.BIND_AUTO_CREATE);
    }

    @Override
    public void onStop() {
        StreamUtils.unbindService(getActivity(), serviceConnection);
        super.onStop();
    }
}
