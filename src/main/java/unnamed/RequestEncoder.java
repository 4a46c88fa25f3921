package unnamed;

/**
 * datatransport's encoder of a model that carries no fields of its own, so it adds none.
 */
public final class RequestEncoder implements Encoder {
    public static final RequestEncoder INSTANCE = new RequestEncoder();

    @Override
    public void encode(Object value, Object context) {
    }
}
