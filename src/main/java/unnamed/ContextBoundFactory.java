package unnamed;

import android.content.Context;

/**
 * Makes objects bound to an application context, configured by config.
 */
public final class ContextBoundFactory {

    public final Context context;
    public final ComponentConfig config;

    public ContextBoundFactory(Context context, ComponentConfig config) {
        this.context = context;
        this.config = config;
    }
}
