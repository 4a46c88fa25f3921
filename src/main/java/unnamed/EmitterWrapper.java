package unnamed;

/**
 * Passes a producer's values on to delegate; owner is what it emits for, or null.
 */
public final class EmitterWrapper implements Emitter {

    public final Emitter delegate;
    public final Object owner;

    public EmitterWrapper(Emitter delegate, Object owner) {
        this.delegate = delegate;
        this.owner = owner;
    }
}
