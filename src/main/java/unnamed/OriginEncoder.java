package unnamed;

/**
 * datatransport's encoder of a model that carries no fields of its own, so it adds none.
 */
public final class OriginEncoder implements Encoder {
    public static final OriginEncoder INSTANCE = new OriginEncoder();

    @Override
    public void encode(Object value, Object context) {
    }
}
