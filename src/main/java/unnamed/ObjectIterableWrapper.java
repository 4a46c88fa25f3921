/*
 * Adapts an Iterator to ObjectIterable; iterator() returns the same instance on every call, so the
 * wrapper can be traversed only once.
 */
package unnamed;

import java.util.Iterator;

public final class ObjectIterableWrapper implements ObjectIterable {

  public final Iterator source;

  public ObjectIterableWrapper(Iterator source) {
    this.source = source;
  }

  @Override
  public final Iterator iterator() {
    return source;
  }
}
