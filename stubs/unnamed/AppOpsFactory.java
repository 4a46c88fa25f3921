// Stand-in for a Play services internal (not served): the wrapper around a Context that Play
// services checks packages and permissions through, under the renamed internal name that
// DispatchRunnable and MultiTypeHolder use.
package unnamed;

import android.content.Context;

public final class AppOpsFactory {
    public final Context context;

    private AppOpsFactory(Context context) {
        this.context = context;
    }

    public static AppOpsFactory wrap(Context context) {
        return new AppOpsFactory(context);
    }

    public static AppOpsFactory getInstance(Context context) {
        return wrap(context);
    }
}
