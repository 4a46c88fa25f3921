package unnamed;

import java.util.concurrent.atomic.AtomicReference;

/**
 * A {@link Disposable} that is held in an atomic reference.
 */
public final class DisposableReference extends AtomicReference implements Disposable {

  @Override
  public void dispose() {
    AtomicReferenceHelper.dispose(this);
  }
}
