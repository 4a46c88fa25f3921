/*
 * Keeps a SeekBar's progress at 2 or above and passes each accepted value to
 * DisplaySettings.applyProgress with the activity. Only progress changes are handled; touch start
 * and stop do nothing.
 */
package unnamed;

import android.app.Activity;
import android.widget.SeekBar;

public final class ProgressSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final SeekBar seekBar;
    public final Activity activity;

    public ProgressSeekListener(SeekBar seekBar, Activity activity) {
        this.seekBar = seekBar;
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Reads the bar held by this listener rather than the seekBar and progress parameters, so
        // it acts on that bar whichever bar fired.
        int i = this.seekBar.getProgress();
        // The bar never goes below 2.
        if (i < 2) {
            // setProgress calls this listener again with 2, and that call applies 2, so values 0
            // and 1 end up applied as 2.
            this.seekBar.setProgress(2);
        } else {
            DisplaySettings.applyProgress(this.activity, i);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
