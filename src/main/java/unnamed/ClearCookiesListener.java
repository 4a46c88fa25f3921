package unnamed;

import android.content.Context;
import android.content.DialogInterface;

import com.brivavan.mobile.android.mediaconsole.OmcService;

/**
 * "Yes" to the settings' clear-sign-ins prompt: BackgroundTask kind 0 clears the stored account
 * and Goodreads sign-ins and the web cookies off the main thread.
 */
public final class ClearCookiesListener implements DialogInterface.OnClickListener {
    public final OmcService service;
    public final Context context;

    public ClearCookiesListener(OmcService service, Context context) {
        this.service = service;
        this.context = context;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        new BackgroundTask(0, this).start();
    }
}
