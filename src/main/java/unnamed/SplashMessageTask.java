package unnamed;

import android.content.Context;
import android.view.View;

import com.brivavan.mobile.android.mediaconsole.Activity_Splash;

/**
 * Shows a message the splash screen was sent, on its UI thread: as a dialog whose OK goes on with
 * the splash routing (importDialogListener), or in the splash's message line.
 */
public final class SplashMessageTask implements Runnable {
    public final SplashMessageReceiver receiver;
    public final String message;
    public final Boolean showAsDialog;
    public final Context context;
    public final int kind;

    public SplashMessageTask(SplashMessageReceiver receiver, String message, Boolean showAsDialog, Context context, int kind) {
        this.receiver = receiver;
        this.message = message;
        this.showAsDialog = showAsDialog;
        this.context = context;
        this.kind = kind;
    }

    @Override
    public final void run() {
        Activity_Splash splash = this.receiver.splash;
        if (splash.isFinishing()) {
            return;
        }
        if (this.showAsDialog) {
            DialogParcelUtils.showMessageDialogWithCallback(splash, this.message, Activity_Splash.handler, splash.importDialogListener);
        } else if (splash.messageView != null) {
            splash.messageView.setText(this.message);
            splash.messageView.setVisibility(View.VISIBLE);
        }
    }
}
