package unnamed;

import android.app.Activity;
import android.app.ActivityOptions;
import android.util.Pair;
import android.view.View;

/**
 * Shared-element transitions between screens.
 */
public final class TransitionCompat {

    private TransitionCompat() {
    }

    @SafeVarargs
    public static ActivityOptions makeOptions(Activity activity, Pair<View, String>... sharedElements) {
        return ActivityOptions.makeSceneTransitionAnimation(activity, sharedElements);
    }
}
