package unnamed;

/** Where encoders are registered for the classes they encode. */
public interface EncoderConfig {
    EncoderConfig registerEncoder(Class<?> type, Object encoder);
}
