package unnamed;

/**
 * datatransport's encoder of a model that carries no fields of its own, so it adds none.
 */
public final class EventEncoder implements Encoder {
    public static final EventEncoder INSTANCE = new EventEncoder();

    @Override
    public void encode(Object value, Object context) {
    }
}
