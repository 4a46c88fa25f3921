package unnamed;

/**
 * datatransport's encoder of a model that carries no fields of its own, so it adds none.
 */
public final class ContextEncoder implements Encoder {
    public static final ContextEncoder INSTANCE = new ContextEncoder();

    @Override
    public void encode(Object value, Object context) {
    }
}
