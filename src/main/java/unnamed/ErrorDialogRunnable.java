package unnamed;

import android.app.AlertDialog;
import android.os.Handler;

import androidx.core.util.Consumer;
import android.app.Fragment;

import com.brivavan.mobile.android.mediaconsole.framework.OmcActivity;

import java.util.concurrent.Callable;

/**
 * Two roles. Made with a screen (kind 1, the video player) it shows an error text in a message
 * dialog on the UI thread; with finish set, closing the dialog also closes the screen. Made
 * empty (the font loader) it runs task off the main thread and hands the result to callback on
 * handler's thread.
 */
public final class ErrorDialogRunnable implements Runnable {
    public final int kind;
    public final Fragment fragment;
    public final String text;
    public final OmcActivity activity;
    public final boolean finish;
    public Object task;
    public Object callback;
    public Handler handler;

    public ErrorDialogRunnable() {
        this(null, null, null, 0, false);
    }

    public ErrorDialogRunnable(Fragment fragment, String text, OmcActivity activity, int kind, boolean finish) {
        this.fragment = fragment;
        this.text = text;
        this.activity = activity;
        this.kind = kind;
        this.finish = finish;
    }

    @Override
    @SuppressWarnings("unchecked")
    public final void run() {
        if (this.kind == 0) {
            Object result;
            try {
                result = ((Callable<Object>) this.task).call();
            } catch (Exception e) {
                result = null;
            }
            final Object value = result;
            this.handler.post(() -> ((Consumer<Object>) this.callback).accept(value));
            return;
        }
        if (this.activity == null || this.activity.isFinishing()) {
            return;
        }
        AlertDialog dialog = DialogParcelUtils.showMessageDialog(this.activity, this.text);
        if (this.finish) {
            dialog.setOnDismissListener(d -> this.activity.finish());
        }
        this.activity.sessionState.showDialog(dialog);
    }
}
