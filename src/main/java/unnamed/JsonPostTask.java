package unnamed;

import android.content.Context;
import android.os.AsyncTask;

import com.github.scribejava.core.model.Verb;

import org.json.JSONObject;

/**
 * Posts a JSON document about this device's activation (such as its deactivation) to the
 * account service under the user's token. The parameters are the context, the service, the JSON
 * text and an object that receives the service's JSON reply.
 */
public final class JsonPostTask extends AsyncTask<Object, Void, Object> {
    @Override
    public Object doInBackground(Object[] params) {
        try {
            String body = SignedTask.send((Context) params[0], Verb.POST, OverDriveOAuthApi.activationUrl, (String) params[2]).getBody();
            if (body != null && body.trim().startsWith("{")) {
                JSONObject reply = new JSONObject(body);
                JSONObject result = (JSONObject) params[3];
                for (java.util.Iterator<String> keys = reply.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    result.put(key, reply.get(key));
                }
            }
            return params[3];
        } catch (Throwable t) {
            AppUtils.logError(1111, t);
            return null;
        }
    }
}
