package unnamed;

import android.content.Context;

/** Wraps a context for the package and app-op checks, keeping the application context. */
public final class ContextWrappers {
    public static ContextHolder of(Context context) {
        Context applicationContext = context.getApplicationContext();
        return new ContextHolder(applicationContext != null ? applicationContext : context);
    }
}
