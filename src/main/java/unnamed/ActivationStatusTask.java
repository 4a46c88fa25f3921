package unnamed;

import android.content.Context;
import android.os.AsyncTask;

/**
 * Asks the account service, off the main thread, for the activation status of this device with
 * an account: the parameters are the context, the account data and its kind, and the result is
 * the service's status code (654 to 658), or 0 when it could not be had. Subclasses act on the
 * code in onPostExecute.
 */
public abstract class ActivationStatusTask extends AsyncTask<Object, Void, Object> {
    public boolean finished = false;

    @Override
    public Object doInBackground(Object[] params) {
        return loadInBackground(params);
    }

    public final Object loadInBackground(Object[] params) {
        try {
            return CloudSyncHelper.getStatusCode((Context) params[0], (String) params[1], (String) params[2]);
        } catch (Throwable t) {
            AppUtils.logError(5030, t);
            return 0;
        }
    }

    /** Marks the task done; subclasses call it before acting on the result. */
    public final void finishTask() {
        finished = true;
    }
}
