package unnamed;

/**
 * datatransport's encoder of a model that carries no fields of its own, so it adds none.
 */
public final class BatchEncoder implements Encoder {
    public static final BatchEncoder INSTANCE = new BatchEncoder();

    @Override
    public void encode(Object value, Object context) {
    }
}
