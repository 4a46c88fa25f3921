package unnamed;

import android.content.Context;
import android.os.AsyncTask;

import com.brivavan.mobile.android.mediaconsole.OmcService;
import com.github.scribejava.core.model.Verb;

import org.json.JSONObject;

/**
 * Reads a JSON document from the account service under the user's token. The parameters are
 * the context, the service and the URL; the reply, or null when it could not be had, goes to
 * handleResult.
 */
public abstract class ServiceJsonTask extends AsyncTask<Object, Void, Object> {
    public Context context;
    public OmcService service;

    @Override
    public Object doInBackground(Object[] params) {
        this.context = (Context) params[0];
        this.service = (OmcService) params[1];
        try {
            String body = SignedTask.send(context, Verb.GET, (String) params[2], null).getBody();
            return body == null || body.length() == 0 ? null : new JSONObject(body);
        } catch (Throwable t) {
            AppUtils.logError(5028, t);
            return null;
        }
    }

    /** Receives the reply on the main thread; subclasses act on it. */
    public void handleResult(JSONObject json) {
    }
}
