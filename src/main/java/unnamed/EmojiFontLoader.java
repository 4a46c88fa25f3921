package unnamed;

import android.content.Context;

/**
 * Loads the emoji font that fontQuery names from its font provider, for the emoji config.
 */
public final class EmojiFontLoader {

    public final FontQuery fontQuery;
    public final Context context;

    public EmojiFontLoader(FontQuery fontQuery, Context context) {
        this.fontQuery = fontQuery;
        this.context = context.getApplicationContext();
    }
}
