/*
 * Holds process-wide state: a static singleton reference, the saved OAuth access token, the user's
 * milestone, and one shared media session controller created on first request. onCreate must run
 * first. It sets instance, which saveAccessToken and the refresh path of getAccessToken pass to
 * helpers. It also restores milestone, which advanceMilestone reads. Any throwable during startup
 * is caught and logged with code 9001, which skips the remaining startup steps.
 */
package com.brivavan.mobile.android.mediaconsole;

import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import com.github.scribejava.core.model.OAuth2AccessToken;

import java.util.Date;
import java.util.Locale;

import unnamed.AccountOAuthApi;
import unnamed.AppEvent;
import unnamed.AudioManagerHelper;
import unnamed.BaseContextInstaller;
import unnamed.ChannelCompat;
import unnamed.MediaSessionController;
import unnamed.AppUtils;
import unnamed.OverDriveOAuthApi;
import unnamed.SessionCallback;
import unnamed.StorageCrypto;
import unnamed.ik0;
import unnamed.kk0;

public class OmcApplication extends Application {

	// Singleton instance
	public static OmcApplication instance;

	public static boolean initialized = false;
	/**
	 * Static, so every caller of getMediaController gets the same controller for the life of the
	 * process.
	 */
	public static MediaSessionController mediaController = null;

	/**
	 * Set in onCreate from the "statsEnabled" preference, which defaults to true when the key is
	 * missing.
	 */
	public boolean statsEnabled = false;

	public boolean isChromeOs = false;
	public String language = Locale.getDefault().getLanguage();
	public OAuth2AccessToken accessToken = null;
	/**
	 * Restored in onCreate from the stored "milestone" ordinal. advanceMilestone only moves it to
	 * a later AppEvent constant.
	 */
	public AppEvent milestone;

	/**
	 * A refresh happens only when "oneExpires" is nonzero and not later than the current time. For
	 * example, an expiry of 1000 ms checked at 2000 ms refreshes. A value of 0 means no expiry is
	 * recorded, and the cached token is returned as is. If no "oneRefresh" value is stored, the
	 * expired token is returned unchanged.
	 */
	public final OAuth2AccessToken getAccessToken() {
		AppUtils.initPreferences(this);
		long timestamp = AppUtils.preferences.getLong("oneExpires", 0);
		if (timestamp != 0 && timestamp <= (new Date()).getTime()) {
			AppUtils.initPreferences(instance);
			String refresh = AppUtils.preferences.getString("oneRefresh", null);
			if (refresh != null) {
				boolean ongoing = false;
				// The refresh API is chosen by an exact match on the current token's scope string.
				// A null token or null scope uses the other API.
				if (accessToken != null && accessToken.getScope() != null) {
					ongoing = accessToken.getScope().equals("openid profile roles patron offline_access");
				}
				if (ongoing) {
					accessToken = AccountOAuthApi.fetchAccessToken(this, null, true);
				} else {
					accessToken = OverDriveOAuthApi.requestAccessToken(this, null, true);
				}
				saveAccessToken(accessToken);
			}
			return accessToken;
		} else {
			return accessToken;
		}
	}

	public final boolean hasAccessToken() {
		return (accessToken != null);
	}

	@Override
	public final void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		BaseContextInstaller.install(this);
	}

	/**
	 * Only the first call builds the controller, so its service comes from that first call. Later
	 * calls ignore the service argument.
	 */
	public final MediaSessionController getMediaController(OmcService service) {
		if (mediaController == null) {
			MediaSessionController controller = new MediaSessionController();
			controller.callback = new SessionCallback(2, controller);
			controller.context = this;
			controller.service = service;
			mediaController = controller;
		}
		return mediaController;
	}

	/**
	 * Keeps the in-memory token and the stored serialized copy in step. This relies on instance
	 * having been set in onCreate.
	 */
	public final void saveAccessToken(OAuth2AccessToken token) {
		accessToken = token;

		// Store the updated access token
		String serialized = StorageCrypto.serializeAccessToken(instance, token);
		AppUtils.setOneTokenValue(instance, serialized);
	}

	/**
	 * Moves only forward by ordinal. For example, with the stored milestone at ordinal 2, an event
	 * of ordinal 1 or 2 changes nothing, while ordinal 3 replaces it and persists 3. apply()
	 * writes the preference asynchronously.
	 */
	public final void advanceMilestone(AppEvent event) {
		if (milestone.ordinal() < event.ordinal()) {
			milestone = event;
			AppUtils.initPreferences(this);
			SharedPreferences.Editor editor = AppUtils.preferences.edit();
			editor.putInt("milestone", event.ordinal());
			editor.apply();
		}
	}

	public final void createNotificationChannels() {
		// Notification channels exist only from API 26. On older versions nothing is registered.
		if (Build.VERSION.SDK_INT >= 26) {
			NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

			// Each of the three channels is built from a string resource id and name, then passed
			// through ChannelCompat.prepare and configure before it is registered with the
			// manager.
			NotificationChannel channel = AudioManagerHelper.newChannel(this.getString(R.string.notification_channel_id_now_playing), this.getString(R.string.partstatus_playing));

			ChannelCompat.prepare(channel);
			ChannelCompat.configure(channel);
			manager.createNotificationChannel(channel);

			channel = AudioManagerHelper.newChannel(this.getString(R.string.notification_channel_id_files), this.getString(R.string.settings_downloadprogress_label));
			ChannelCompat.prepare(channel);
			ChannelCompat.configure(channel);
			manager.createNotificationChannel(channel);

			String notificationChannelId = this.getString(R.string.notification_channel_id_sync);
			String notificationChannelName = this.getString(R.string.settings_sync_notify);
			channel = AudioManagerHelper.newChannel(notificationChannelId, notificationChannelName);
			ChannelCompat.prepare(channel);
			ChannelCompat.configure(channel);
			manager.createNotificationChannel(channel);

		}
	}

	@Override
	public final void onCreate() {
		super.onCreate();
		try {
			// Assigned first because every later step passes the static instance to helpers.
			OmcApplication.instance = this;
			boolean enabled = true;
			AppUtils.initPreferences(this);
			// A failure while reading this preference, for example a stored value of another type,
			// keeps the default of true.
			try {
				enabled = AppUtils.preferences.getBoolean("statsEnabled", true);
			} catch (Exception ignored) {
			}
			statsEnabled = enabled;
			AppUtils.getOneClientId(OmcApplication.instance);

			if(statsEnabled) {
				// A null lookup throws here. The outer catch then logs it and skips restoring the
				// milestone, restoring the token, creating channels and the feature check.
				kk0 crashReporter = (kk0) ik0.c().b(kk0.class);
				if (crashReporter == null) {
					throw new NullPointerException("FirebaseCrashlytics component is not present.");
				}
				crashReporter.b();
			}

			// Load preferences and check for a saved access token
			AppUtils.initPreferences(OmcApplication.instance);
			// The stored ordinal indexes the enum constants, with 0 as the default when the key is
			// missing. An out-of-range value throws, and the outer catch handles it.
			milestone = AppEvent.class.getEnumConstants()[AppUtils.preferences.getInt("milestone", 0)];

			String serialized = AppUtils.getOneToken(OmcApplication.instance);
			// With nothing stored, accessToken stays null, so hasAccessToken returns false.
			accessToken = (serialized != null) ? StorageCrypto.parseAccessToken(OmcApplication.instance, serialized) : null;

			createNotificationChannels();

			isChromeOs = OmcApplication.instance.getPackageManager().hasSystemFeature("org.chromium.arc.device_management");

		} catch (Throwable e) {
			AppUtils.logError(9001, e);
		}
	}

}
