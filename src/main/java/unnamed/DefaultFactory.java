package unnamed;

/** The default factory singleton of NonceUtils. */
public final class DefaultFactory {
}
