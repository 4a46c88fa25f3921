package unnamed;

import android.widget.CompoundButton;
import android.widget.SeekBar;

// Disables the SeekBar while the button is checked and then sets it to a fixed progress.
public final class SeekBarCheckListener implements CompoundButton.OnCheckedChangeListener {

    public final SeekBar seekBar;
    public final int progress;

    public SeekBarCheckListener(SeekBar seekBar, int progress) {
        this.seekBar = seekBar;
        this.progress = progress;
    }

    private void updateInternalState(boolean isChecked) {
        seekBar.setEnabled(!isChecked);
        // Unchecking only re-enables the bar. The progress set while checked stays until the user
        // moves it.
        if (isChecked) seekBar.setProgress(progress);
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        updateInternalState(isChecked);
    }
}
