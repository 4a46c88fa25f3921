/*
 * Broadcast receiver tied to the splash activity. Mode 0 schedules the activity's import dialog
 * listener on the shared static handler after 500 ms. Any other mode shows a message carried in
 * the intent, on the UI thread.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.brivavan.mobile.android.mediaconsole.Activity_Splash;

public final class SplashMessageReceiver extends BroadcastReceiver {
    public final int mode;
    public final Activity_Splash splash;

    public SplashMessageReceiver(Activity_Splash splash, int mode) {
        super();
        this.mode = mode;
        this.splash = splash;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        switch (this.mode) {
            case 0: {
                // Activity_Splash.handler must already exist here, because this branch does not
                // create it.
                Activity_Splash.handler.postDelayed(this.splash.importDialogListener, 500L);
                break;
            }
            default: {
                if (Activity_Splash.handler == null) {
                    Activity_Splash.handler = new MessageHandler(this.splash);
                }

                // The intent must carry extras. showAsDialog defaults to true, and when it is true
                // all pending handler callbacks and messages are cleared first.
                String message = intent.getExtras().getString("message");
                boolean showAsDialog = intent.getExtras().getBoolean("showAsDialog", true);
                Boolean showAsDialogBoxed = showAsDialog;
                if(showAsDialog) {
                    Activity_Splash.handler.removeCallbacksAndMessages(null);
                }

                this.splash.runOnUiThread(new SplashMessageTask(this, message, showAsDialogBoxed, context, 0));
            }
        }
    }
}
