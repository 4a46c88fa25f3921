package unnamed;

import android.util.JsonWriter;

import java.io.IOException;
import java.io.Writer;
import java.util.Collection;
import java.util.Map;

/**
 * firebase-encoders' JSON encoder context: writes a value as JSON, objects through the encoder
 * registered for their class, each encoder adding its fields by name.
 */
public final class JsonEncoderContext implements DataWriter {
    public final JsonWriter output;
    private final Map<Class<?>, Object> objectEncoders;
    private final Map<Class<?>, Object> valueEncoders;
    private final Object fallbackEncoder;
    private final boolean ignoreNullValues;

    public JsonEncoderContext(Writer writer, Map<Class<?>, Object> objectEncoders,
            Map<Class<?>, Object> valueEncoders, Object fallbackEncoder, boolean ignoreNullValues) {
        this.output = new JsonWriter(writer);
        this.objectEncoders = objectEncoders;
        this.valueEncoders = valueEncoders;
        this.fallbackEncoder = fallbackEncoder;
        this.ignoreNullValues = ignoreNullValues;
    }

    @Override
    public DataWriter add(FieldKey field, Object value) throws IOException {
        if (value == null && ignoreNullValues) {
            return this;
        }
        output.name(field.name);
        return add(value);
    }

    @Override
    public DataWriter addLong(FieldKey field, long value) throws IOException {
        output.name(field.name);
        output.value(value);
        return this;
    }

    public JsonEncoderContext add(Object value) throws IOException {
        if (value == null) {
            output.nullValue();
        } else if (value instanceof Number) {
            output.value((Number) value);
        } else if (value instanceof Boolean) {
            output.value((Boolean) value);
        } else if (value instanceof CharSequence) {
            output.value(value.toString());
        } else if (value instanceof byte[]) {
            output.value(android.util.Base64.encodeToString((byte[]) value, android.util.Base64.NO_WRAP));
        } else if (value instanceof Collection || value instanceof Object[]) {
            output.beginArray();
            for (Object item : value instanceof Collection ? (Collection<?>) value : java.util.Arrays.asList((Object[]) value)) {
                add(item);
            }
            output.endArray();
        } else if (value instanceof Map) {
            output.beginObject();
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                output.name(String.valueOf(entry.getKey()));
                add(entry.getValue());
            }
            output.endObject();
        } else if (value instanceof Enum) {
            output.value(((Enum<?>) value).name());
        } else {
            Object encoder = objectEncoders.get(value.getClass());
            boolean isValueEncoder = false;
            if (encoder == null) {
                encoder = valueEncoders.get(value.getClass());
                isValueEncoder = encoder != null;
            }
            if (encoder == null) {
                encoder = fallbackEncoder;
            }
            if (!(encoder instanceof Encoder)) {
                throw new IOException("Couldn't find encoder for type " + value.getClass().getCanonicalName());
            }
            if (!isValueEncoder) {
                output.beginObject();
            }
            ((Encoder) encoder).encode(value, this);
            if (!isValueEncoder) {
                output.endObject();
            }
        }
        return this;
    }

    /** Ends the document and flushes what was written. */
    public void endNesting() throws IOException {
        output.flush();
    }
}
