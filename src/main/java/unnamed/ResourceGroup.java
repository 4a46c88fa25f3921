/*
 * Bundles a name, a length and a source store with an array of closeables. close() passes each
 * closeable to IoUtils.closeQuietly in array order.
 */
package unnamed;

import java.io.Closeable;

public final class ResourceGroup implements Closeable {
    public final String name;
    public final TaskStore source;
    public final long length;
    public final CloseableSource[] closeables;
    public ResourceGroup(TaskStore source, String name, long length, CloseableSource[] closeables) {
        this.source = source;
        this.name = name;
        this.length = length;
        this.closeables = closeables;
    }
    @Override public final void close() {
        for (CloseableSource source : closeables) {
            IoUtils.closeQuietly(source);
        }
    }
}
