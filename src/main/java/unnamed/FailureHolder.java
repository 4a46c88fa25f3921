/*
 * Wraps, in a final field, the Throwable that made a future fail.
 */
package unnamed;

public final class FailureHolder
{
    public final Throwable cause;

    public FailureHolder(Throwable cause) {
        boolean causesEnabled = FutureBase.recordCauses;
        // getClass throws NullPointerException for a null cause before it is stored.
        cause.getClass();
        this.cause = cause;
    }

    static {
        new FailureHolder(new TaggedThrowable("Failure occurred while trying to finish a future.", 1));
    }
}
