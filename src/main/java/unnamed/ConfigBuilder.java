package unnamed;

/**
 * firebase-encoders' JsonDataEncoderBuilder: registers an encoder for each class it writes.
 */
public class ConfigBuilder extends JsonEncoderConfig implements EncoderConfig {

    public ConfigBuilder registerEncoder(Class<?> type, Object encoder) {
        objectEncoders.put(type, encoder);
        valueEncoders.remove(type);
        return this;
    }

    public ConfigBuilder register(Class<?> type, Object encoder) {
        return registerEncoder(type, encoder);
    }
}
