package unnamed;

import android.content.Context;

import com.google.android.gms.common.api.Status;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.Serializable;

/**
 * A task for an executor; kind picks the work. 24 makes a transport runtime's initializer
 * schedule its work. 7 loads a tag container's default resource, the asset at path, for
 * callback. 0 is the network fetch of a container for callback: no container server is part of
 * this program, so it reports a network error and the fetch moves on to the next source.
 */
public final class TaskRunnable implements Runnable {

    public final int kind;
    public final Object target;
    public final Object key;
    public final Object path;
    public final Object callback;

    public TaskRunnable(int kind, Object initializer) {
        this(initializer, null, null, null, kind);
    }

    public TaskRunnable(Object store, Comparable key, Serializable path, Object callback, int kind) {
        this.kind = kind;
        this.target = store;
        this.key = key;
        this.path = path;
        this.callback = callback;
    }

    public TaskRunnable(Context appContext, CursorUtils request, FetchCallback callback) {
        this(appContext, null, null, callback, 0);
    }

    @Override
    public void run() {
        switch (kind) {
            case 24:
                ((WorkInitializer) target).ensureContextsScheduled();
                return;
            case 7:
                ((ContainerCallback) callback).onResult(loadDefaultResource());
                return;
            default:
                ((ContainerCallback) callback).onResult(
                        new ContainerResult(new Status(7, "No container server is available"), 0, null, null));
        }
    }

    /** The asset's bytes with a success status; a missing or unreadable asset gives a failure. */
    private ContainerResult loadDefaultResource() {
        Context context = ((ResourceStore) target).context;
        if (path == null) {
            return new ContainerResult(new Status(16, "No default resource for container " + key), 2, null, null);
        }
        try (InputStream in = context.getAssets().open((String) path)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return new ContainerResult(Status.RESULT_SUCCESS, 2, null, out.toByteArray());
        } catch (Exception e) {
            return new ContainerResult(new Status(16, "Failed to read the default resource " + path + ": " + e.getMessage()), 2, null, null);
        }
    }
}
