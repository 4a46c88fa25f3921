package unnamed;

import android.app.AppOpsManager;
import android.content.Context;

/** The app-op side of a permission check, as the support library's app-ops helpers do it. */
public final class AppOpsUtil {
    /** The app op that guards the permission, or null when it has none. */
    public static String toOpName(String permission) {
        return AppOpsManager.permissionToOp(permission);
    }

    public static <T> T getSystemService(Context context, Class<T> serviceClass) {
        return context.getSystemService(serviceClass);
    }

    /** Notes the op for the package on behalf of the caller; a refusal is a mode, not an exception. */
    public static int checkOp(AppOpsManager appOpsManager, String op, String packageName) {
        return appOpsManager.noteProxyOpNoThrow(op, packageName);
    }
}
