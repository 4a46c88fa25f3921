package unnamed;

/**
 * The handle returned when nothing was scheduled: always disposed, and disposing it does nothing.
 */
public final class EmptyHandle implements DisposableHandle {
    public static final EmptyHandle INSTANCE = new EmptyHandle();

    @Override
    public void dispose() {
    }

    @Override
    public boolean isDisposed() {
        return true;
    }
}
