package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Handler;

import com.brivavan.mobile.android.mediaconsole.R;

/**
 * Dialogs that answer through a handler.
 */
public final class DialogUtils {

    private DialogUtils() {
    }

    /** No connection: retry sends 8879999 (load again), cancel 8880000 (leave) to the handler. */
    public static Dialog showNoConnectionRetryDialog(Activity activity, final Handler handler) {
        return new AlertDialog.Builder(activity)
                .setIcon(R.mipmap.ic_launcher)
                .setTitle(R.string.app_name)
                .setMessage(R.string.error_no_connection)
                .setCancelable(false)
                .setPositiveButton(R.string.retry, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (handler != null) {
                            handler.sendEmptyMessage(8879999);
                        }
                    }
                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (handler != null) {
                            handler.sendEmptyMessage(8880000);
                        }
                    }
                })
                .show();
    }
}
