package unnamed;

/**
 * The final state of a job that completed with an error (cancellation included); handled tells
 * whether the error was already dealt with.
 */
public final class CompletedWithError {

    public final Throwable cause;
    public boolean handled;

    public CompletedWithError(Throwable cause, boolean handled) {
        this.cause = cause;
        this.handled = handled;
    }

    @Override
    public String toString() {
        return "CompletedWithError[" + cause + "]";
    }
}
