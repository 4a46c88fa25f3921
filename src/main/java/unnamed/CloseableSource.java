package unnamed;

import java.io.Closeable;

/**
 * A source of bytes that a resource group holds open: the reading side of a {@link Sink}. It is
 * only closed here.
 */
public interface CloseableSource extends Closeable {
}
