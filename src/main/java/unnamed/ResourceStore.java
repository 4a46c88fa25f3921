package unnamed;

import android.content.Context;

import java.io.File;
import java.util.concurrent.Executors;

/**
 * Where tag containers are saved: one file per container in the app's "google_tagmanager" folder,
 * read and written on the store's own single thread (executor).
 */
public class ResourceStore {

    public final int kind;
    public Context context;
    public Object executor;

    public ResourceStore(int kind) {
        this.kind = kind;
    }

    public ResourceStore(Context context, int kind) {
        this(kind);
        this.context = context.getApplicationContext();
        this.executor = Executors.newSingleThreadExecutor();
    }

    /** The saved container's file. */
    public File getResourceFile(String containerId) {
        return new File(context.getDir("google_tagmanager", Context.MODE_PRIVATE), "resource_" + containerId);
    }
}
