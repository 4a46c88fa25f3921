package unnamed;

import android.content.Context;

/** Holds a context for the code that needs one later (system services, the database). */
public final class ContextHolder {
    public Context context;

    public ContextHolder() {
    }

    public ContextHolder(Context context) {
        this.context = context;
    }
}
