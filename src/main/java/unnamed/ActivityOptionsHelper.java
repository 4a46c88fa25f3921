package unnamed;

import android.app.ActivityOptions;

/**
 * Options for starting activities.
 */
public final class ActivityOptionsHelper {

    private ActivityOptionsHelper() {
    }

    public static ActivityOptions makeBasic() {
        return ActivityOptions.makeBasic();
    }
}
