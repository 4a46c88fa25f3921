package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * The encoders a JSON data encoder uses, by the class of the value they write.
 */
public class JsonEncoderConfig {
    public final Map<Class<?>, Object> objectEncoders = new HashMap<>();
    public final Map<Class<?>, Object> valueEncoders = new HashMap<>();
    public Object fallbackEncoder;
    public boolean ignoreNullValues;
}
