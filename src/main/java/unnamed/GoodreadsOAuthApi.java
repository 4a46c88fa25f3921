/*
 * Supplies Goodreads' OAuth 1.0a endpoints to ScribeJava and starts sign-in from an Activity.
 * authorize shows a loading dialog, then looks for a saved access token in the app preferences and
 * runs a GoodreadsTask with it, or without it when none is readable. createOAuthService builds a
 * signing service for these endpoints, and checkResponseCode turns some HTTP statuses into
 * exceptions.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.github.scribejava.core.builder.ServiceBuilder;
import com.github.scribejava.core.builder.api.DefaultApi10a;
import com.github.scribejava.core.exceptions.OAuthException;
import com.github.scribejava.core.httpclient.jdk.JDKHttpClient;
import com.github.scribejava.core.httpclient.jdk.JDKHttpClientConfig;
import com.github.scribejava.core.model.OAuth1AccessToken;
import com.github.scribejava.core.model.OAuth1RequestToken;
import com.github.scribejava.core.oauth.OAuth10aService;
import com.brivavan.mobile.android.mediaconsole.R;
import com.brivavan.mobile.android.mediaconsole.framework.MediaNugget;

public final class GoodreadsOAuthApi extends DefaultApi10a {
    /**
     * Both timeouts are 10000 ms; the consumer key and secret each come from
     * StorageCrypto.decryptValue applied to the package name and a fixed string.
     */
    public static OAuth10aService createOAuthService(Context context) {
        JDKHttpClientConfig clientConfig = JDKHttpClientConfig.defaultConfig();
        clientConfig.setConnectTimeout(10000);
        clientConfig.setReadTimeout(10000);
        JDKHttpClient httpClient = new JDKHttpClient(clientConfig);
        GoodreadsOAuthApi api = new GoodreadsOAuthApi();

        ServiceBuilder serviceBuilder = new ServiceBuilder(StorageCrypto.decryptValue(context.getPackageName(), "4UUzZYnJN45HaOMmnix+0y+OWlpzXATmzsARf5BPOp0aMNW6fIDmoWBwpeFk++WD"));
        serviceBuilder.httpClient(httpClient);
        serviceBuilder.apiSecret(StorageCrypto.decryptValue(context.getPackageName(), "Nj82cZ8vw4qLBZNSpJwMI153dKGxz263YdzteZLNQeveSaGAxmm07dBNCz0bMD3lwRUtAhe5k7iCPen1bhO5fg=="));
        return serviceBuilder.build(api);
    }

    @Override
    public final String getAccessTokenEndpoint() {
        return "https://www.goodreads.com/oauth/access_token";
    }

    @Override
    protected final String getAuthorizationBaseUrl() {
        return "https://www.goodreads.com/oauth/authorize";
    }

    /**
     * Builds the URL directly rather than from getAuthorizationBaseUrl, adding mobile=1 before the
     * request token.
     */
    @Override
    public final String getAuthorizationUrl(OAuth1RequestToken requestToken) {
        return StringUtils.concat("https://www.goodreads.com/oauth/authorize?mobile=1&oauth_token=", requestToken.getToken());
    }

    @Override
    public final String getRequestTokenEndpoint() {
        return "https://www.goodreads.com/oauth/request_token";
    }

    /**
     * Only 401, 404 and 5xx throw; any other code, including other 4xx, returns normally. 401
     * gives an OAuthException with an empty message, 404 the no-connection text, 5xx the busy
     * text; for example 503 / 100 is 5.
     */
    public static void checkResponseCode(Context context, int responseCode) throws Exception {
        if (responseCode == 401) {
            throw new OAuthException("");
        } else if (responseCode == 404) {
            throw new Exception(context.getString(R.string.error_no_connection));
        } else if (responseCode / 100 == 5) {
            throw new Exception(context.getString(R.string.error_goodreads_busy));
        }
    }

    public static void authorize(Activity activity, ConsoleController consoleController, MediaNugget mediaNugget) {
        showLoadingDialog(activity, consoleController);
        AppUtils.initPreferences(activity);
        // The saved value must decrypt to token and secret joined by "||"; without that separator
        // only one part exists, reading the second fails and the catch below leaves the token
        // null.
        String encryptedTokenString = AppUtils.preferences.getString("grToken", null);
        OAuth1AccessToken accessToken = null;
        if (encryptedTokenString != null && encryptedTokenString.length() > 0) {
            try {
                String[] tokenParts = StorageCrypto.decryptValue(activity.getPackageName(), encryptedTokenString).split("\\|\\|");
                accessToken = new OAuth1AccessToken(tokenParts[0], tokenParts[1]);
            } catch (Throwable e) {
                // A stored token that cannot be read is treated as missing
            }
        }

        // Without a usable token the task is built with 1 and its fields nulled; with one it is
        // built with 2 and given the token.
        if (accessToken == null) {
            GoodreadsTask requestTokenTask = new GoodreadsTask(1);
            requestTokenTask.service = null;
            requestTokenTask.requestToken = null;
            requestTokenTask.accessToken = null;
            requestTokenTask.verifier = null;
            requestTokenTask.authorizationUrl = null;
            requestTokenTask.error = null;
            requestTokenTask.execute(activity, consoleController, mediaNugget, null);
        } else {
            new GoodreadsTask(2).execute(activity, consoleController, mediaNugget, accessToken, null, null);
        }
    }

    /**
     * The shown dialog is handed to consoleController.setLoadingDialog; authorize calls this
     * before reading preferences or starting a task.
     */
    public static void showLoadingDialog(Activity activity, ConsoleController consoleController) {
        String loadingMessage = activity.getString(R.string.share_goodreads_loading);
        Dialog loadingDialog = new Dialog(activity);
        loadingDialog.requestWindowFeature(1); // Window.FEATURE_NO_TITLE
        loadingDialog.setContentView(R.layout.loading);
        TextView messageView = (TextView) loadingDialog.findViewById(R.id.message);
        messageView.setText(loadingMessage);
        loadingDialog.show();
        consoleController.setLoadingDialog(loadingDialog);
    }
}
