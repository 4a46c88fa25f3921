/*
 * Connects the app to the account service's OAuth 2 server through scribejava. The overrides give
 * the token endpoint, the POST verb and the JSON extractor, and createService builds a newly
 * configured service on each call. requestAccessToken exchanges an authorization code, or the
 * stored refresh token, for an access token. It runs checkResponseError on the reply and saves the
 * expiry and the serialized refresh token in preferences. checkResponseError turns 4xx and 5xx
 * replies into typed exceptions, and getOneId reads the stored account id.
 */
package unnamed;

import android.content.Context;

import com.github.scribejava.core.builder.ServiceBuilder;
import com.github.scribejava.core.builder.api.DefaultApi20;
import com.github.scribejava.core.extractors.OAuth2AccessTokenJsonExtractor;
import com.github.scribejava.core.extractors.TokenExtractor;
import com.github.scribejava.core.httpclient.jdk.JDKHttpClient;
import com.github.scribejava.core.httpclient.jdk.JDKHttpClientConfig;
import com.github.scribejava.core.model.OAuth2AccessToken;
import com.github.scribejava.core.model.OAuthRequest;
import com.github.scribejava.core.model.Response;
import com.github.scribejava.core.model.Verb;
import com.github.scribejava.core.oauth.OAuth20Service;
import com.github.scribejava.core.oauth.OAuthService;
import com.brivavan.mobile.android.mediaconsole.R;
import com.brivavan.mobile.android.mediaconsole.framework.OmcActivity;

import java.util.Calendar;

import org.json.JSONObject;

/**
 * OAuth 2 API definition for the account service, with helpers for requesting tokens
 * and checking service responses.
 */
public final class OverDriveOAuthApi
	extends DefaultApi20 {

	/**
	 * Several constants below extend this base, and those containing %s are format patterns that
	 * need arguments.
	 */
	public static final String usersMeUrl = "https://api.service.example/v1/users/me";
	public static final String vendorIdTokenUrl = usersMeUrl
		+ "/vendorIdToken";
	public static final String activationUrl = usersMeUrl
		+ "/activation";
	public static final String bookmarksUrlFormat = usersMeUrl
		+ "/settings/%s/"
		+ "bookmarks/%s"
		;
	public static final String devicesUrl = usersMeUrl
		+ "/devices/";
	public static final String idStatusUrl = "https://api.service.example/v1/IdStatus?a=%s&d=%s";
	public static final String sourcesUrl = usersMeUrl
		+ "/sources/%s"
		;
	public static final String signUpUrl = "https://www.service.example/account/sign-up";
	public static final String accountDevicesUrl = "https://www.service.example/account/devices";
	public static final String accountSettingsUrl = "https://www.service.example/account/settings";
	public static final String authorizationUrl = "https://auth.service.example/oauth/auth";
	public static final String callbackUrl = "https://auth.service.example/oauth/callback";
	public static final String accessTokenUrl = "https://auth.service.example/oauth/token";
	public static final String scopeIndividual = "individual";
	public static final String grantTypeAuthorizationCode = "authorization_code";
	public static final String grantTypeRefreshToken = "refresh_token";

	/**
	 * @throws UserGoneException if 410 returned
	 * @throws UnauthorizedException if 401 returned
	 * @throws NotFoundException if 404 returned
	 * @throws ApiException if error returned
	 */
	public static void checkResponseError(Context context, Response response) {
		int code = response.getCode();
		ApiException e = null;
		// Only 401 and 410 get fixed exceptions; other codes from 400 to 599 take their message
		// from the body, and any other code returns without throwing.
		if(code == 401) { //Unauthenticated
			e = new UnauthorizedException();
		} else if(code == 410) { //Gone
			e = new UserGoneException(context.getString(R.string.error_od_one_user));
		} else if(code / 100 == 4 || code / 100 == 5) { //4xx or 5xx
			String msg;
			try { msg = response.getBody(); } catch(java.io.IOException unreadable) { msg = null; }
			if(msg == null || msg.length() == 0) {
				msg = context.getString(R.string.error_od_one_generic);
			} else {
				try {
					// A body like {"error":{"message":"X"}} yields X. An error member that is not
					// an object, or a body that is not JSON, throws here and leaves the raw body
					// as the message.
					JSONObject error = (new JSONObject(msg));
					if(error.has("error")) error = error.getJSONObject("error");
					if(error.has("message")) msg = error.getString("message");
				} catch(Throwable t) {
				}
			}
			// 404 becomes NotFoundException and is the only thrown code not logged below.
			if(code == 404) e = new NotFoundException(msg);
			else e = new ApiException(msg);
		}

		if(e != null) {
			if(code != 404) AppUtils.logInformation(e.getClass().getName() + " Error: 5027 | " + code);
			throw e;
		}
	}

	public static OAuth20Service createService(Context context) {
		final OverDriveOAuthApi service = new OverDriveOAuthApi();
		// Key and secret are decrypted by StorageCrypto with the package name on every call, and
		// no service is cached.
		final String apiKey = StorageCrypto.decryptValue(context.getPackageName(), "ZY0UM2QsULkTtivXqCwLj5uaBig6FLs0mUsmZXHvVyJ=");
		final String apiSecret = StorageCrypto.decryptValue(context.getPackageName(),
			"t3NFGwxbaFPqqfL74zz3u21k/TS4zE/YBGvTEsYKgdJP2M1p098D2TaQcRh9oUnoXiy1M3UxRu++RizX+l5qwQ==");

		// Bound connect and read timeouts to 10 seconds
		final JDKHttpClientConfig httpClientConfig = JDKHttpClientConfig.defaultConfig();
		httpClientConfig.setConnectTimeout(10000);
		httpClientConfig.setReadTimeout(10000);

		return new ServiceBuilder(apiKey)
			.httpClient(new JDKHttpClient(httpClientConfig))
			.apiSecret(apiSecret)
			.callback(callbackUrl)
			.defaultScope(scopeIndividual)
			.build(service);
	}

	/**
	 * Request the user's access token on the last stage of signing in, or refresh it.
	 * @param context Context from which this is called
	 * @param code OAuth2 authorization code returned by the authorization server for this client
	 * @param isRefresh Request an updated access token, based on a previous refresh token
	 * @return Token response from the server's OAuth authentication for this user
	 */
	public static OAuth2AccessToken requestAccessToken(Context context, final String code, final boolean isRefresh) {
		OAuth2AccessToken token = null;
		try {
			final String apiKey = StorageCrypto.decryptValue(context.getPackageName(), "ZY0UM2QsULkTtivXqCwLj5uaBig6FLs0mUsmZXHvVyJ=");
			final String apiSecret = StorageCrypto.decryptValue(context.getPackageName(),
				"t3NFGwxbaFPqqfL74zz3u21k/TS4zE/YBGvTEsYKgdJP2M1p098D2TaQcRh9oUnoXiy1M3UxRu++RizX+l5qwQ==");
			final OAuthService service = createService(context);
			final OAuthRequest request = new OAuthRequest(Verb.POST, accessTokenUrl);
			request.addBodyParameter("client_id", apiKey);
			request.addBodyParameter("client_secret", apiSecret);
			request.addBodyParameter("redirect_uri", callbackUrl);
			// Refresh mode sends the stored refresh token instead of the code and scope.
			request.addBodyParameter("grant_type", isRefresh ? grantTypeRefreshToken : grantTypeAuthorizationCode);
			if(isRefresh) {
				AppUtils.initPreferences(context);
				// Reads the refresh token saved under oneRefresh by an earlier successful call.
				request.addBodyParameter("refresh_token", StorageCrypto.parseAccessToken(context, AppUtils.preferences.getString("oneRefresh", null)).getAccessToken());
			} else {
				request.addBodyParameter("code", code);
				request.addBodyParameter("scope", scopeIndividual);
			}
			final Response response = service.execute(request);
			// Throws on error codes, so the catch below logs them and null is returned.
			checkResponseError(context, response);
			final String cType = response.getHeader("Content-Type");
			if(cType != null && cType.contains("application/json")) { //NOTE: Only JSON responses carry the token data
				final JSONObject tokenResponse = new JSONObject(response.getBody());
				final String accessToken = tokenResponse.getString("access_token");
				// Built before the remaining fields are read, so if expires_in or refresh_token is
				// missing, the exception is logged but this token is still returned.
				token = new OAuth2AccessToken(accessToken, apiSecret);
				int expiresIn = tokenResponse.getInt("expires_in");
				final Calendar c = Calendar.getInstance();
				// Lifetimes above 90 minutes are cut by 90 minutes so the stored expiry comes
				// early: 7200 s is stored as 1800 s from now, while 3600 s is kept.
				if(expiresIn > 90 * 60) expiresIn -= 90 * 60;
				c.add(Calendar.SECOND, expiresIn);
				AppUtils.setOneExpires(context, c.getTimeInMillis());
				final String refreshToken = tokenResponse.getString("refresh_token");
				AppUtils.setOneRefresh(context, StorageCrypto.serializeAccessToken(context, new OAuth2AccessToken(refreshToken, apiSecret)));
			}
		} catch(Exception e) {
			// Any failure, including a typed exception from checkResponseError, stops here, so
			// callers see only a null result.
			AppUtils.logError(5023, e);
		}
		return token;
	}

	public static String buildAuthorizeUrl(OmcActivity activity) {
		String authUrl = null;
		// A null activity, or any throwable while building the service, yields null.
		if(activity != null) try {
				authUrl = createService(activity).getAuthorizationUrl();
			} catch(Throwable t) {
				t.printStackTrace();
			}
		return authUrl;
	}

	@Override
	public TokenExtractor getAccessTokenExtractor() {
		return OAuth2AccessTokenJsonExtractor.instance();
	}

	@Override
	public String getAccessTokenEndpoint() {
		return accessTokenUrl;
	}

	@Override
	public String getAuthorizationBaseUrl() {
		return authorizationUrl;
	}

	@Override
	public Verb getAccessTokenVerb() {
		return Verb.POST;
	}

	public static String getOneId(Context context) {
		AppUtils.initPreferences(context);
		String id = AppUtils.preferences.getString("oneID", "");
		// The id is stored encrypted; an absent or empty entry returns an empty string.
		if(id != null && id.length() > 0) id = StorageCrypto.decryptValue(context.getPackageName(), id);
		else id = "";
		return id;
	}
}
