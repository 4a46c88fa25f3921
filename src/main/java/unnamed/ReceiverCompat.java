package unnamed;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;

/**
 * Receiver registration and runtime permissions across Android versions.
 */
public final class ReceiverCompat {

    private ReceiverCompat() {
    }

    /** An error that nothing handles: printed, then handed to the current thread's uncaught exception handler. */
    public static void onError(Throwable error) {
        error.printStackTrace();
        Thread thread = Thread.currentThread();
        thread.getUncaughtExceptionHandler().uncaughtException(thread, error);
    }

    /** flags are Context.RECEIVER_EXPORTED (2) or RECEIVER_NOT_EXPORTED (4); the platform takes them from API 33. */
    public static void registerReceiver(Context context, BroadcastReceiver receiver, IntentFilter filter, int flags) {
        if (context == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= 33) {
            context.registerReceiver(receiver, filter, flags);
        } else {
            context.registerReceiver(receiver, filter);
        }
    }

    public static void register(Context context, BroadcastReceiver receiver, IntentFilter filter, int flags) {
        registerReceiver(context, receiver, filter, flags);
    }

    public static int checkSelfPermission(Context context, String permission) {
        return context.checkPermission(permission, android.os.Process.myPid(), android.os.Process.myUid());
    }

    public static boolean hasPermission(Context context, String permission) {
        return checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        if (Build.VERSION.SDK_INT >= 23) {
            activity.requestPermissions(permissions, requestCode);
        }
    }

    /** A single context element's lookup: the element itself when it is stored under key, else null. */
    public static ContextElement get(ContextElement element, ContextKey key) {
        return element.getKey() == key ? element : null;
    }

    /** A single context element without key: empty when the element is stored under key, else the element. */
    public static CollectorContext minusKey(ContextElement element, ContextKey key) {
        return element.getKey() == key ? EmptyContext.INSTANCE : element;
    }

    /** A single context element with the elements of context added, as CollectorContext.plus joins them. */
    public static CollectorContext plus(ContextElement element, CollectorContext context) {
        if (context == EmptyContext.INSTANCE) {
            return element;
        }
        return (CollectorContext) context.fold(element, FoldOperation.MERGE_CONTEXT);
    }

    /** A job's final state as its value: jobs here keep their states unboxed, so it is the state itself. */
    public static Object unboxState(Object state) {
        return state;
    }
}
