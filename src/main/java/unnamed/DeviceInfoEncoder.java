package unnamed;

/**
 * datatransport's encoder of a model that carries no fields of its own, so it adds none.
 */
public final class DeviceInfoEncoder implements Encoder {
    public static final DeviceInfoEncoder INSTANCE = new DeviceInfoEncoder();

    @Override
    public void encode(Object value, Object context) {
    }
}
