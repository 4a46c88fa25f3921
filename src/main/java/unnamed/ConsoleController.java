package unnamed;

import android.app.Dialog;
import android.content.DialogInterface;

import java.util.ArrayList;

/**
 * The dialogs an activity shows (OmcActivity.sessionState). Callers show a dialog and hand it
 * over under one of several names (register, addDialog, showDialog ...); dismissDialog and clear
 * (on a configuration change and onStop) dismiss what is still showing, so no window leaks.
 * setLoadingDialog holds the one "loading" dialog: a new one, or null, dismisses the current one.
 */
public final class ConsoleController {
    /** Told when a tracked dialog is reported dismissed. */
    public DialogInterface.OnDismissListener listener;
    public final ArrayList<Dialog> dialogs = new ArrayList<>();
    public Dialog loadingDialog;

    public void registerDialog(Dialog dialog) {
        forgetDismissed();
        if (dialog != null && !this.dialogs.contains(dialog)) {
            this.dialogs.add(dialog);
        }
    }

    public void register(Dialog dialog) {
        registerDialog(dialog);
    }

    public void add(Dialog dialog) {
        registerDialog(dialog);
    }

    public void addDialog(Dialog dialog) {
        registerDialog(dialog);
    }

    public void show(Dialog dialog) {
        registerDialog(dialog);
    }

    public void showDialog(Dialog dialog) {
        registerDialog(dialog);
    }

    public void post(Dialog dialog) {
        registerDialog(dialog);
    }

    public void trackDialog(Dialog dialog) {
        registerDialog(dialog);
    }

    public void setDialog(Dialog dialog) {
        registerDialog(dialog);
    }

    public void setLoadingDialog(Dialog dialog) {
        if (this.loadingDialog != null && this.loadingDialog != dialog) {
            dismiss(this.loadingDialog);
        }
        this.loadingDialog = dialog;
    }

    /** Dismisses every tracked dialog that is still showing. */
    public void dismissDialog() {
        for (Dialog dialog : new ArrayList<>(this.dialogs)) {
            dismiss(dialog);
        }
        this.dialogs.clear();
    }

    /** A dialog was dismissed by the user: drop the ones no longer showing. */
    public void onDismissed() {
        forgetDismissed();
        if (this.listener != null) {
            this.listener.onDismiss(null);
        }
    }

    public void refresh() {
        onDismissed();
    }

    public void clear() {
        dismissDialog();
        setLoadingDialog(null);
    }

    private void forgetDismissed() {
        for (int i = this.dialogs.size() - 1; i >= 0; i--) {
            if (!this.dialogs.get(i).isShowing()) {
                this.dialogs.remove(i);
            }
        }
    }

    private static void dismiss(Dialog dialog) {
        try {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        } catch (RuntimeException e) {
            // The dialog's window is already gone with its activity.
        }
    }
}
