/*
 * Configures a scribejava OAuth 2.0 client for one account server and runs its token exchange.
 * createService builds an OAuth20Service around this class, whose overrides supply the authorize
 * and token endpoints, a POST token verb and a default state. fetchAccessToken uses that service
 * to post either an authorization-code or a refresh-token grant and checks the response with
 * throwOnErrorResponse. It then parses the JSON, stores a shortened expiry and the new refresh
 * token in app preferences, and returns the token. The refresh path reads back a refresh token
 * that an earlier successful call stored.
 */
package unnamed;

import android.content.Context;

import com.github.scribejava.core.builder.ServiceBuilder;
import com.github.scribejava.core.builder.api.DefaultApi20;
import com.github.scribejava.core.httpclient.jdk.JDKHttpClient;
import com.github.scribejava.core.httpclient.jdk.JDKHttpClientConfig;
import com.github.scribejava.core.model.OAuth2AccessToken;
import com.github.scribejava.core.model.OAuthRequest;
import com.github.scribejava.core.model.Response;
import com.github.scribejava.core.model.Verb;
import com.github.scribejava.core.oauth.OAuth20Service;
import com.github.scribejava.core.oauth.OAuthService;
import com.brivavan.mobile.android.mediaconsole.R;

import java.util.Calendar;
import java.util.UUID;

import org.json.JSONObject;

public final class AccountOAuthApi extends DefaultApi20 {
    /**
     * Generated once per class load, so every authorization URL built without an explicit state in
     * this process carries the same value.
     */
    public static final String oauthState = UUID.randomUUID().toString();

    @Override // com.github.scribejava.core.builder.api.DefaultApi20
    public final String getAccessTokenEndpoint() {
        return "https://auth.account.example/account/connect/token";
    }

    @Override // com.github.scribejava.core.builder.api.DefaultApi20
    public final String getAuthorizationBaseUrl() {
        return "https://auth.account.example/account/connect/authorize";
    }

    /** The authorization URL carries oauthState when the caller gives no state of its own. */
    @Override
    public final String getAuthorizationUrl(String responseType, String apiKey, String callback, String scope, String state, java.util.Map<String, String> additionalParams) {
        return super.getAuthorizationUrl(responseType, apiKey, callback, scope, state != null ? state : oauthState, additionalParams);
    }

    @Override // com.github.scribejava.core.builder.api.DefaultApi20
    public final Verb getAccessTokenVerb() {
        return Verb.POST;
    }

    /**
     * Returns normally for any status below 400 or above 599. 401 and 410 map to their own types
     * without reading the body. Other 4xx and 5xx codes build a message from the body: 404 becomes
     * NotFoundException, and 503 (503/100 = 5) becomes ApiException. Every exception except the
     * 404 case is logged with its class name and status before it is thrown.
     */
    public static void throwOnErrorResponse(Context context, Response response) {
        try {
            int code = response.getCode();
            ApiException exception;
            if (code == 401) {
                exception = new UnauthorizedException();
            } else if (code == 410) {
                exception = new UserGoneException(context.getString(R.string.error_od_one_user));
            } else if (code / 100 == 5 || code / 100 == 4) {
                String body = response.getBody();
                String message;
                // An empty or missing body falls back to the generic localized error string.
                if (body == null || body.length() == 0) {
                    message = context.getString(R.string.error_od_one_generic);
                } else {
                    message = body;
                    // With a body of {"error":{"message":"Bad code"}}, the error object is entered
                    // and the message becomes Bad code. If error is not an object, getJSONObject
                    // throws and the raw body is kept.
                    try {
                        JSONObject jSONObject = new JSONObject(body);
                        if (jSONObject.has("error")) {
                            jSONObject = jSONObject.getJSONObject("error");
                        }
                        if (jSONObject.has("message")) {
                            message = jSONObject.getString("message");
                        }
                    } catch (Throwable unused) {
                    }
                }
                if (code == 404) {
                    exception = new NotFoundException(message);
                } else {
                    exception = new ApiException(message);
                }
            } else {
                exception = null;
            }
            if (exception != null) {
                if (code != 404) {
                    AppUtils.logInformation(exception.getClass().getName() + " Error: 5027 | " + code);
                }
                throw exception;
            }
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    public static OAuth20Service createService(Context context) {
        // Both values are decrypted with the package name as input: the first is the
        // ServiceBuilder api key, and the second is the api secret.
        String strDecryptValue = StorageCrypto.decryptValue(context.getPackageName(), "dH+9hvRlc1v4zrfzPoOV5C9T0Ga1q136ApNBsmBxbyA=");
        String strDecryptValue2 = StorageCrypto.decryptValue(context.getPackageName(), "QnIrWpV8dgyR/UpZwazVxIFRtA5EFvtyEnVjjBwPVqIq1gCqzM4epvMaa2h3JwsgoqovQwAU/FuY4YLuEMXz8A==");
        JDKHttpClientConfig jDKHttpClientConfigDefaultConfig = JDKHttpClientConfig.defaultConfig();
        jDKHttpClientConfigDefaultConfig.setConnectTimeout(10000);
        jDKHttpClientConfigDefaultConfig.setReadTimeout(10000);
        return new ServiceBuilder(strDecryptValue).httpClient(new JDKHttpClient(jDKHttpClientConfigDefaultConfig)).apiSecret(strDecryptValue2).callback("od://auth-callback").defaultScope("openid profile roles patron offline_access").build(new AccountOAuthApi());
    }

    /**
     * With z false, str is the authorization code; with z true, str is ignored and the stored
     * refresh token is sent. Returns null when there is no Content-Type header or when a failure
     * happens before the token is built. A failure after that point still returns the built token.
     */
    public static OAuth2AccessToken fetchAccessToken(Context context, String str, boolean z) {
        OAuth2AccessToken oAuth2AccessToken = null;
        try {
            String strDecryptValue = StorageCrypto.decryptValue(context.getPackageName(), "dH+9hvRlc1v4zrfzPoOV5C9T0Ga1q136ApNBsmBxbyA=");
            String strDecryptValue2 = StorageCrypto.decryptValue(context.getPackageName(), "QnIrWpV8dgyR/UpZwazVxIFRtA5EFvtyEnVjjBwPVqIq1gCqzM4epvMaa2h3JwsgoqovQwAU/FuY4YLuEMXz8A==");
            // The service only executes the request; the client id and secret also go explicitly
            // into the body.
            OAuthService oAuthService = AccountOAuthApi.createService(context);
            OAuthRequest oAuthRequest = new OAuthRequest(Verb.POST, "https://auth.account.example/account/connect/token");
            oAuthRequest.addBodyParameter("client_id", strDecryptValue);
            oAuthRequest.addBodyParameter("client_secret", strDecryptValue2);
            oAuthRequest.addBodyParameter("redirect_uri", "od://auth-callback");
            oAuthRequest.addBodyParameter("grant_type", z ? "refresh_token" : "authorization_code");
            if (z) {
                AppUtils.initPreferences(context);
                // Reads back the value setOneRefresh stored below, deserializes it and sends its
                // token string.
                oAuthRequest.addBodyParameter("refresh_token", StorageCrypto.parseAccessToken(context, AppUtils.preferences.getString("oneRefresh", null)).getAccessToken());
            } else {
                oAuthRequest.addBodyParameter("code", str);
                oAuthRequest.addBodyParameter("scope", "openid profile roles patron offline_access");
            }
            Response responseExecute = oAuthService.execute(oAuthRequest);
            // Error statuses throw here, so the parsing below runs only for non-error responses.
            throwOnErrorResponse(context, responseExecute);
            if (responseExecute.getHeader("Content-Type") != null) {
                JSONObject jSONObject = new JSONObject(responseExecute.getBody());
                String string = jSONObject.getString("access_token");
                // getInt throws when expires_in is missing, which lands in the catch. optString
                // returns an empty string when token_type or refresh_token is absent.
                int i = jSONObject.getInt("expires_in");
                String strOptString = jSONObject.optString("token_type");
                String strOptString2 = jSONObject.optString("refresh_token");
                // The token keeps the server's full expires_in, because i is boxed here before it
                // is shortened.
                oAuth2AccessToken = new OAuth2AccessToken(string, strOptString, Integer.valueOf(i), strOptString2, "openid profile roles patron offline_access", null);
                Calendar calendar = Calendar.getInstance();
                // Lifetimes over 5400 seconds are cut by 5400, so 7200 becomes 1800 seconds from
                // now while 3600 stays as it is. Field 13 is Calendar.SECOND.
                if (i > 5400) {
                    i -= 5400;
                }
                calendar.add(13, i);
                AppUtils.setOneExpires(context, calendar.getTimeInMillis());
                // An empty string means the response had no refresh token, so the previously
                // stored one stays in place.
                if (strOptString2.length() > 0) {
                    AppUtils.setOneRefresh(context, StorageCrypto.serializeAccessToken(context, new OAuth2AccessToken(strOptString2, strDecryptValue2)));
                }
            }
            return oAuth2AccessToken;
        } catch (Exception e) {
            AppUtils.logError(5023, e);
            return oAuth2AccessToken;
        }
    }

    // Rethrows any throwable, checked or not, without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so no check happens and the original throwable propagates. The
        // RuntimeException return type lets callers write throw sneakyThrow(th).
        throw (T) thrown;
    }
}
