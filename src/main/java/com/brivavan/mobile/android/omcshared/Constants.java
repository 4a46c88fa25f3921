/*
 * Holds constants shared across the app: two notification ids, a display limit, a client timeout
 * with its error format, message paths that all share one root prefix, and string keys for message
 * extras. Senders and receivers must use the same constant for a path or key to match.
 */
package com.brivavan.mobile.android.omcshared;

public class Constants {
    // Misc
    public static final int MOBILE_NOTIFICATION_ID = 777;
    /**
     * This id differs from the mobile one because a notification posted with an id already in use
     * on the same device replaces the earlier one.
     */
    public static final int WEAR_NOTIFICATION_ID = 778;
    public static final int MAX_TITLES_TO_DISPLAY = 10;
    /**
     * The private constructor stops instantiation, since the class only carries static values.
     */
    private Constants(){}

    // Google API
    public static final int GOOGLE_API_CLIENT_TIMEOUT_S = 10;
    /**
     * The single %d placeholder needs an integer argument; for example, 7 yields "Failed to
     * connect to GoogleApiClient (error code = 7)".
     */
    public static final String GOOGLE_API_CLIENT_ERROR_MSG = "Failed to connect to GoogleApiClient (error code = %d)";

    // Wearable Message Paths
    public static final String ROOT_PATH = "/omc_start";
    /**
     * Each of the seven paths below is ROOT_PATH plus a suffix, so this one is "/omc_start/play";
     * changing ROOT_PATH moves all of them together.
     */
    public static final String PLAY_TITLE_PATH = ROOT_PATH + "/play";
    public static final String OPEN_TITLE_PATH = ROOT_PATH + "/open";
    public static final String TITLE_PATH = ROOT_PATH + "/title";
    public static final String PLAYER_ACTION_PATH = ROOT_PATH + "/player_action";
    public static final String CURRENT_PROGRESS_PATH = ROOT_PATH + "/currentProgress";
    public static final String APP_MESSAGE_PATH = ROOT_PATH + "/app_message";
    public static final String WEAR_ERROR_PATH = ROOT_PATH + "/error";

    // Wearable Message Extras
    public static final String EXTRA_WEAR_NUGGET = "extra_medianugget";
    /**
     * The key values must stay distinct, or two extras placed in one message would overwrite each
     * other.
     */
    public static final String EXTRA_MARKER = "extra_marker";
    public static final String EXTRA_PATH = "extra_path";
    public static final String EXTRA_THROWABLE = "extra_throwable";
    public static final String EXTRA_BOARD = "extra_board";
    public static final String EXTRA_COVER = "extra_cover";
    public static final String EXTRA_MEDIA_ID = "extra_media_id";
    public static final String EXTRA_CREATOR = "extra_creator";
    public static final String EXTRA_EXPIRATION_DATE = "extra_expiration";
    public static final String EXTRA_TITLE = "extra_title";
    public static final String EXTRA_MANUFACTURER = "extra_mfr";
    public static final String EXTRA_ODM_ID = "extra_odm_id";
    public static final String EXTRA_RECENT_DATE = "extra_recent";
    public static final String EXTRA_MEDIA = "extra_media";
    public static final String EXTRA_CONTENT_TYPE = "extra_content_type";
    public static final String EXTRA_MODEL = "extra_model";
    public static final String EXTRA_PRODUCT = "extra_product";
    public static final String EXTRA_FINGERPRINT = "extra_fingerprint";
    public static final String EXTRA_TIMESTAMP = "extra_timestamp";
    public static final String EXTRA_PROGRESS = "extra_progress";
    public static final String EXTRA_IS_PLAYING = "extra_is_playing";
    public static final String EXTRA_MESSAGE = "extra_message";
    public static final String EXTRA_SPEED = "extra_speed";
    public static final String EXTRA_VOLUME_BOOST = "extra_volume_boost";
}
