// Stand-in for Firebase (not served): the Firebase app that the persisted installation and the
// component factories belong to, under the renamed internal name that MediaDatabase,
// ComponentProvider and DelegatingFactory hold. It keeps the app's context and the local
// component registry; it is never deleted here.
package unnamed;

import android.content.Context;

public final class InstallationContext {
    public final Context context;
    public final String name;
    public final ComponentRegistry components = ComponentRegistry.getInstance();

    public InstallationContext(Context context, String name) {
        this.context = context;
        this.name = name;
    }

    /** Nothing deletes this app, so every check passes. */
    public void ensureNotDeleted() {
    }

    /** Names this app's stored files: its name and the package it runs in. */
    public String getPersistenceKey() {
        return name + "+" + context.getPackageName();
    }
}
