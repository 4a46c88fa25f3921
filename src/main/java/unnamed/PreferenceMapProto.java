package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * DataStore's PreferenceMap message: map&lt;string, Value&gt; preferences = 1, each entry a nested
 * message of string key = 1 and Value value = 2.
 */
public final class PreferenceMapProto extends ProtoMessage {
    static final PreferenceMapProto DEFAULT_INSTANCE = new PreferenceMapProto();
    private LinkedHashMap<String, PreferenceValue> preferences = new LinkedHashMap<>();

    public static ProtoBuilder newBuilder() {
        return new ProtoBuilder(DEFAULT_INSTANCE);
    }

    public static Map<String, PreferenceValue> mutablePreferencesMap(PreferenceMapProto message) {
        return message.preferences;
    }

    public Map<String, PreferenceValue> getPreferencesMap() {
        return Collections.unmodifiableMap(preferences);
    }

    public static PreferenceMapProto parseFrom(InputStream input) throws IOException {
        ProtoMessage.Reader reader = ProtoMessage.Reader.of(input);
        PreferenceMapProto message = new PreferenceMapProto();
        for (int tag; (tag = reader.readTag()) != 0; ) {
            if (tag != (1 << 3 | 2)) {
                reader.skipField(tag);
                continue;
            }
            ProtoMessage.Reader entry = reader.readDelimited();
            String key = "";
            PreferenceValue value = PreferenceValue.DEFAULT_INSTANCE;
            for (int entryTag; (entryTag = entry.readTag()) != 0; ) {
                if (entryTag == (1 << 3 | 2)) {
                    key = entry.readString();
                } else if (entryTag == (2 << 3 | 2)) {
                    value = PreferenceValue.parse(entry.readDelimited());
                } else {
                    entry.skipField(entryTag);
                }
            }
            message.preferences.put(key, value);
        }
        return message;
    }

    @Override
    public ProtoMessage copy() {
        PreferenceMapProto copy = (PreferenceMapProto) super.copy();
        copy.preferences = new LinkedHashMap<>(preferences);
        return copy;
    }

    private static int entrySize(Map.Entry<String, PreferenceValue> entry) {
        return ProtoOutput.stringSize(1, entry.getKey())
                + ProtoOutput.messageSize(2, entry.getValue().getSerializedSize());
    }

    @Override
    public int getSerializedSize() {
        int size = 0;
        for (Map.Entry<String, PreferenceValue> entry : preferences.entrySet()) {
            size += ProtoOutput.messageSize(1, entrySize(entry));
        }
        return size;
    }

    @Override
    public void writeTo(ProtoOutput output) {
        for (Map.Entry<String, PreferenceValue> entry : preferences.entrySet()) {
            output.writeTag(1, 2);
            output.writeVarint32(entrySize(entry));
            output.writeString(1, entry.getKey());
            PreferenceValue value = entry.getValue();
            output.writeTag(2, 2);
            output.writeVarint32(value.getSerializedSize());
            value.writeTo(output);
        }
    }
}
