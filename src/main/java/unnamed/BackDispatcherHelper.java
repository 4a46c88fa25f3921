/*
 * Fetches an activity's OnBackInvokedDispatcher with one static call; the class itself holds no
 * state.
 */
package unnamed;

import android.app.Activity;
import android.window.OnBackInvokedDispatcher;

public abstract class BackDispatcherHelper
{

    public BackDispatcherHelper()
    {
    }

    public static OnBackInvokedDispatcher getBackDispatcher(Activity activity)
    {
        return activity.getOnBackInvokedDispatcher();
    }
}
