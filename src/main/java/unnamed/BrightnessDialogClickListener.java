/*
 * Handles the buttons of a brightness dialog: the positive button reads the choice, posts it to
 * the handler when one is given and stores it under screenBrightness, while any other button
 * reapplies the level captured at construction.
 */
package unnamed;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.widget.CheckBox;
import android.widget.SeekBar;

public final class BrightnessDialogClickListener implements DialogInterface.OnClickListener {
    public final Handler handler;
    public final CheckBox autoBrightnessBox;
    public final SeekBar brightnessSeekBar;
    public final Activity activity;
    /**
     * Set to false by the constructor, so cancelling reapplies brightnessLevel instead of passing
     * -1 to applyBrightness.
     */
    public final boolean resetOnCancel;
    public final int brightnessLevel;

    public BrightnessDialogClickListener(Handler handler, CheckBox checkBox, SeekBar seekBar, Activity activity, int brightness) {
        this.handler = handler;
        autoBrightnessBox = checkBox;
        brightnessSeekBar = seekBar;
        this.activity = activity;
        resetOnCancel = false;
        brightnessLevel = brightness;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            if (handler != null) {
                // Example: box unchecked with progress 120 gives 120; box checked gives -1
                // whatever the progress.
                int level = autoBrightnessBox.isChecked() ? -1 : brightnessSeekBar.getProgress();
                Message message = new Message();
                message.arg1 = level;
                message.what = 8880006;
                handler.sendMessage(message);
            }
            int brightness = autoBrightnessBox.isChecked() ? -1 : brightnessSeekBar.getProgress();
            AppUtils.initPreferences(activity.getApplicationContext());
            SharedPreferences.Editor editor = AppUtils.preferences.edit();
            editor.putInt("screenBrightness", brightness);
            // apply() writes to disk asynchronously, so the value may be persisted only after
            // onClick returns.
            editor.apply();
            String.valueOf(brightness);
            if (resetOnCancel) {
                CryptoUtils.applyBrightness(activity, -1.0F);
            }
        } else if (resetOnCancel) {
            CryptoUtils.applyBrightness(activity, -1.0F);
        } else {
            CryptoUtils.applyBrightness(activity, brightnessLevel);
        }
    }
}
