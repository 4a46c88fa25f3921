package unnamed;

/**
 * A Throwable made only to carry a message; kind 1 records no stack trace (it is created once,
 * statically, so a trace would only point at class loading).
 */
public final class TaggedThrowable extends Throwable {
    public final int kind;

    public TaggedThrowable(String message, int kind) {
        super(message, null, true, kind != 1);
        this.kind = kind;
    }
}
