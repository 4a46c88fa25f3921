/*
 * Text watcher for the audio settings fragment that acts only after an edit. Kind 0 re-runs the
 * form validation. Other kinds read the value field and apply it to the settings only when audio
 * boost is enabled for the activity.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

public final class FieldTextWatcher implements TextWatcher {
    public final int kind;
    public final AudioSettingsFragment owner;

    public FieldTextWatcher(AudioSettingsFragment owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    /**
     * beforeTextChanged and onTextChanged do nothing for any kind; only afterTextChanged reacts.
     */
    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
        switch (kind) {
            case 0 -> {
            }
            default -> {
            }
        }
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        switch (kind) {
            case 0 -> {
            }
            default -> {
            }
        }
    }

    @Override
    public final void afterTextChanged(Editable s) {
        switch (kind) {
            case 0 -> owner.formValidator.validate();
            default -> {
                AudioSettingsFragment libraryPresenter = owner;
                // The value is read on every edit, but it is applied only while the boost
                // preference returns true.
                int value = libraryPresenter.valueField.readValue();
                if (AppUtils.getAudioBoostEnabled(libraryPresenter.getActivity())) {
                    libraryPresenter.settings.applyValue(value);
                }
            }
        }
    }
}
