package unnamed;

/**
 * The value form of a {@link Request}, encoded with the same encoder.
 */
public final class RequestValue {
}
