package unnamed;

/**
 * datatransport's encoder of a model that carries no fields of its own, so it adds none.
 */
public final class ExtrasEncoder implements Encoder {
    public static final ExtrasEncoder INSTANCE = new ExtrasEncoder();

    @Override
    public void encode(Object value, Object context) {
    }
}
