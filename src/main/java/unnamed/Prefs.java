package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.Window;
import android.view.WindowManager;

import com.brivavan.mobile.android.mediaconsole.framework.HomeState;

/**
 * The settings of the older home and setup screens, kept with the other settings in the private
 * "OMC" preferences (AppUtils.preferences).
 */
public final class Prefs {
    private Prefs() {
    }

    /** Whether the home screen starts the current title by itself. Off unless set. */
    public static boolean isAutoPlayEnabled(Context context) {
        AppUtils.initPreferences(context);
        return AppUtils.preferences.getBoolean("autoPlay", false);
    }

    /** When the reminder is due, in milliseconds since the epoch; -1 when none is set. */
    public static Long getReminderTime(Context context) {
        AppUtils.initPreferences(context);
        return AppUtils.preferences.getLong("reminderTime", -1L);
    }

    /** Each hint of the home screen shows until it is turned off. */
    public static boolean isHintEnabled(Context context, HomeState hint) {
        AppUtils.initPreferences(context);
        return AppUtils.preferences.getBoolean("hint" + hint.name(), true);
    }

    public static void setHintEnabled(Context context, HomeState hint, boolean enabled) {
        AppUtils.initPreferences(context);
        AppUtils.preferences.edit().putBoolean("hint" + hint.name(), enabled).apply();
    }

    /** The home screen shows the status bar. */
    public static void applyWindowFlags(Activity activity, Window window) {
        window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /** The signed-in account (its token), or null before sign-in. */
    public static String getAccount(Context context) {
        return AppUtils.getOneToken(context);
    }

    public static void setSetupCancelled(Context context, boolean cancelled) {
        AppUtils.initPreferences(context);
        AppUtils.preferences.edit().putBoolean("setupCancelled", cancelled).apply();
    }

    /** Whether finished setup goes to the older home screen rather than the main screen. */
    public static boolean isHomeDefault(Context context) {
        AppUtils.initPreferences(context);
        return AppUtils.preferences.getBoolean("homeDefault", false);
    }
}
