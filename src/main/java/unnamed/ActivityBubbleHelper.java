/*
 * Answers two questions about an Activity: whether it was launched from a bubble, and whether a
 * permission rationale should be shown.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.pm.PackageManager;

import java.lang.reflect.InvocationTargetException;

public abstract class ActivityBubbleHelper
{
    public static boolean wasLaunchedFromBubble(Activity activity)
    {
        return activity.isLaunchedFromBubble();
    }

    @SuppressLint({"BanUncheckedReflection"})
    public static boolean shouldShowPermissionRationale(Activity activity, String permission)
    {
        try
        {
            // Looks up shouldShowRequestPermissionRationale on PackageManager by reflection and
            // calls it on the application's package manager; if the method is missing,
            // inaccessible or throws, the catch falls through to the Activity's own rationale
            // check.
            return (Boolean) PackageManager.class.getMethod("shouldShowRequestPermissionRationale", String.class).invoke(activity.getApplication().getPackageManager(), permission);
        }
        catch (NoSuchMethodException | InvocationTargetException | IllegalAccessException ignored) { }
        return activity.shouldShowRequestPermissionRationale(permission);
    }
}
