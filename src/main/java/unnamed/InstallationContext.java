// Stand-in for a Firebase internal (not served): the app instance that the installation store and
// the component factories work for. It holds the application context and the components made for
// it, and names its files by its persistence key.
package unnamed;

import android.content.Context;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public final class InstallationContext {
    public final Context context;
    public final String name;
    public final String applicationId;
    public final Map<Class<?>, Object> components = new HashMap<>();
    public boolean deleted;

    public InstallationContext(Context context, String name, String applicationId) {
        this.context = context;
        this.name = name;
        this.applicationId = applicationId;
    }

    public void ensureNotDeleted() {
        if (deleted) {
            throw new IllegalStateException("FirebaseApp was deleted");
        }
    }

    /** The name and the application id, each URL-safe Base64, joined by "+". */
    public String getPersistenceKey() {
        int flags = Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING;
        return Base64.encodeToString(name.getBytes(StandardCharsets.UTF_8), flags) + "+"
                + Base64.encodeToString(applicationId.getBytes(StandardCharsets.UTF_8), flags);
    }
}
