/*
 * Base for helpers bound to a FragmentActivity, which the constructor stores as both activity and
 * context and rejects when null. It also creates a fresh ActivityRegistry and a Handler; the
 * no-argument Handler binds to the calling thread's Looper.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;

import androidx.fragment.app.FragmentActivity;

public abstract class ActivityHelper extends ChildViewProvider {
    public final Activity activity;
    public final Context context;
    public final Handler handler;
    public final ActivityRegistry registry;

    public ActivityHelper(FragmentActivity fragmentActivity) {
        this.registry = new ActivityRegistry();
        Handler h = new Handler();
        this.activity = fragmentActivity;
        Checks.checkNotNull(fragmentActivity, "context == null");
        this.context = fragmentActivity;
        this.handler = h;
    }
}
