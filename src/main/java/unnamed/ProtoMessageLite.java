package unnamed;

import java.util.List;

/**
 * protobuf-lite's AbstractMessageLite helpers.
 */
public final class ProtoMessageLite {
    private ProtoMessageLite() {
    }

    /** Adds every value to the list; a null value throws, naming its index. */
    public static void addAll(Iterable<?> values, List target) {
        int index = 0;
        for (Object value : values) {
            if (value == null) {
                throw new NullPointerException("Element at index " + index + " is null.");
            }
            target.add(value);
            index++;
        }
    }
}
