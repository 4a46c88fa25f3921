/*
 * Two shared continuations. COMPLETE (state 0) rejects both getContext and dispatch with an
 * IllegalStateException whose message is its own "already complete" text. RESUMED (state 1)
 * returns EmptyContext.INSTANCE and silently ignores any dispatched value.
 */
package unnamed;

public final class EmptyContinuation implements DispatchTarget {
  public static final EmptyContinuation COMPLETE = new EmptyContinuation(0);

  public static final EmptyContinuation RESUMED = new EmptyContinuation(1);
  public final int state;

  public EmptyContinuation(int i) {
    this.state = i;
  }

  @Override
  public final CollectorContext getContext() {
    switch (state) {
      case 0:
        // The exception message is the same text that toString returns for state 0.
        throw new IllegalStateException(toString().toString());
      default:
        return EmptyContext.INSTANCE;
    }
  }

  @Override
  public final String toString() {
    switch (state) {
      case 0:
        return "This continuation is already complete";
      default:
        return super.toString();
    }
  }

  private final void consume(Object obj) {}

  @Override
  public final void dispatch(Object obj) {
    switch (state) {
      case 0:
        throw new IllegalStateException(toString().toString());
      default:
        return;
    }
  }
}
