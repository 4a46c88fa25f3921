/*
 * Resolves resource ids by name; one lookup takes an extra style flag.
 */
package unnamed;

import android.content.Context;

public interface ResourceResolver {
    int findResourceId(Context context, String name, boolean useStyle);

    int findResourceIdOrZero(Context context, String name);
}
