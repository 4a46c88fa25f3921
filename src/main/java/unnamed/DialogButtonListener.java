package unnamed;

import android.content.DialogInterface;

/**
 * The service-message dialog's OK (kind 0) and No (kind 1): both close the dialog.
 */
public final class DialogButtonListener implements DialogInterface.OnClickListener {
    public final int kind;

    public DialogButtonListener(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
