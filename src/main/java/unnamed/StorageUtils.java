package unnamed;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Environment;
import android.widget.AutoCompleteTextView;

import com.brivavan.mobile.android.mediaconsole.BuildConfig;

import java.io.File;

/**
 * The device: where titles can be stored, the screen class, and the user agent the app sends.
 */
public class StorageUtils {

    public StorageUtils() {
    }

    /** The app's agent, after the given base agent when there is one. */
    public static String getUserAgent(String base) {
        String agent = "MediaConsole/" + BuildConfig.VERSION_NAME + " (Linux; Android " + Build.VERSION.RELEASE + "; " + Build.MODEL + ")";
        return base == null || base.length() == 0 ? agent : base + " " + agent;
    }

    public static String buildUserAgent(String webViewAgent) {
        return getUserAgent(webViewAgent);
    }

    private static Configuration configuration() {
        return Resources.getSystem().getConfiguration();
    }

    /** A tablet has at least 600 dp on its shorter side. */
    public static boolean isTablet() {
        return configuration().smallestScreenWidthDp >= 600;
    }

    public static boolean isLargeDevice() {
        return isTablet();
    }

    /** An extra-large screen (about 10 inches and up). */
    public static boolean isLargeScreen() {
        return (configuration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_XLARGE;
    }

    /** Shared storage is limited to the app's own files (scoped storage, API 29 and up). */
    public static boolean isLimited() {
        return Build.VERSION.SDK_INT >= 29 && !Environment.isExternalStorageLegacy();
    }

    /** The app's folder on the primary external storage; the internal files folder when none is mounted. */
    public static String getDefaultExternalPath(Context context) {
        File dir = context.getExternalFilesDir(null);
        return (dir != null ? dir : context.getFilesDir()).getAbsolutePath();
    }

    public static String getOtherStoragePath(Context context) {
        return getDefaultExternalPath(context);
    }

    /** The app's folder on a mounted removable card; "" when there is none. */
    public static String getSdCardPath(Context context) {
        File[] dirs = context.getExternalFilesDirs(null);
        for (int i = 1; i < dirs.length; i++) {
            if (dirs[i] != null && Environment.isExternalStorageRemovable(dirs[i])
                    && Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState(dirs[i]))) {
                return dirs[i].getAbsolutePath();
            }
        }
        return "";
    }

    /** A drop-down field the user can type into. */
    public static boolean isEditable(AutoCompleteTextView view) {
        return view.getKeyListener() != null;
    }

    /**
     * A finished coroutine's state as the result its caller is resumed with: the error of one that
     * failed (CompletedWithError), else the state itself.
     */
    public static Object toResult(Object state) {
        return state instanceof CompletedWithError ? ((CompletedWithError) state).cause : state;
    }
}
