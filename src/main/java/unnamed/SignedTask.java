package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import com.brivavan.mobile.android.mediaconsole.OmcApplication;
import com.github.scribejava.core.model.OAuthRequest;
import com.github.scribejava.core.model.Response;
import com.github.scribejava.core.model.Verb;
import com.github.scribejava.core.oauth.OAuth20Service;

import org.json.JSONObject;

/**
 * Stores a JSON document with the account service under the signed-in user's token. The
 * parameters are the context, the service, the URL and the JSON body. Kind 0 puts this device
 * (the setup screens hear OneDevicePut), kind 1 puts the device's activation (OneActivationPut);
 * the broadcast carries the HTTP status as "code".
 */
public final class SignedTask extends AsyncTask<Object, Void, Object> {
    public final int kind;
    public Context context;

    public SignedTask(int kind) {
        this.kind = kind;
    }

    /** Sends the request signed with the user's access token; the account API's errors are thrown. */
    public static Response send(Context context, Verb verb, String url, String json) throws Exception {
        OAuth20Service service = OverDriveOAuthApi.createService(context);
        OAuthRequest request = new OAuthRequest(verb, url);
        request.addHeader("Content-Type", "application/json");
        if (json != null) {
            request.setPayload(json);
        }
        service.signRequest(OmcApplication.instance.getAccessToken(), request);
        Response response = service.execute(request);
        OverDriveOAuthApi.checkResponseError(context, response);
        return response;
    }

    @Override
    public Object doInBackground(Object[] params) {
        this.context = (Context) params[0];
        try {
            return send(context, Verb.PUT, (String) params[2], ((JSONObject) params[3]).toString()).getCode();
        } catch (Throwable t) {
            AppUtils.logError(kind == 0 ? 5031 : 5029, t);
            return 0;
        }
    }

    @Override
    public void onPostExecute(Object code) {
        Intent intent = new Intent(kind == 0 ? "com.brivavan.mobile.android.mediaconsole.OneDevicePut"
                : "com.brivavan.mobile.android.mediaconsole.OneActivationPut");
        intent.setPackage(context.getPackageName());
        intent.putExtra("code", (Integer) code);
        context.sendBroadcast(intent);
    }
}
