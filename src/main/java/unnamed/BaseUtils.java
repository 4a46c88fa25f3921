package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ServiceInfo;

import java.io.File;
import java.util.UUID;

/**
 * Service start-up values, file removal, manifest checks and hash mixing.
 */
public final class BaseUtils {

    /** Where titles are stored and this install's id, set once the service has started. */
    public static String storageRoot;
    public static UUID clientId;

    private BaseUtils() {
    }

    /** Keeps the storage root and install id; the storage root folder is made when missing. */
    public static void setup(String root, UUID id) {
        storageRoot = root;
        clientId = id;
        if (root != null) {
            new File(root).mkdirs();
        }
    }

    /** Runs block apart from the caller's thread, as work launched in the given scope. */
    public static void launch(DispatcherContext scope, Runnable block) {
        new Thread(block).start();
    }

    /** Deletes the file, or the folder with all it holds. */
    public static boolean deleteFile(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFile(child);
            }
        }
        return file.delete();
    }

    /** Whether the analytics service is declared in the manifest and enabled. */
    public static boolean isServiceEnabled(Context context) {
        try {
            ServiceInfo info = context.getPackageManager().getServiceInfo(
                    new ComponentName(context, "com.google.android.gms.analytics.AnalyticsService"), 0);
            return info != null && info.enabled;
        } catch (Exception e) {
            return false;
        }
    }

    /** Spreads a hash code's bits over the low bits (for power-of-two tables). */
    public static int mixHash(int hashCode) {
        return 0x1b873593 * Integer.rotateLeft(hashCode * 0xcc9e2d51, 15);
    }
}
