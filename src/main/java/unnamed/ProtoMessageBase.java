package unnamed;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * protobuf-lite's GeneratedMessageLite (the wearable library's copy). A message answers
 * dynamicMethod: 1 reads the memoized initialized state, 2 sets it, 3 builds its message info,
 * 4 makes a new mutable instance, 5 a new builder, 6 returns the default instance.
 */
public abstract class ProtoMessageBase {
    private static final Map<Class<?>, ProtoMessageBase> defaultInstances = new ConcurrentHashMap<>();

    public abstract Object dynamicMethod(int method, ProtoMessageBase argument);

    public static void registerDefaultInstance(Class<?> type, ProtoMessageBase defaultInstance) {
        defaultInstances.put(type, defaultInstance);
    }

    /** A mutable copy of an immutable list, with room to grow. */
    public static ProtoList mutableCopy(ProtoList list) {
        int size = list.size();
        return list.copyWithCapacity(size == 0 ? 10 : size * 2);
    }

    /**
     * The messages here have no required fields, so a message is initialized; the answer is
     * memoized through dynamicMethod.
     */
    public final boolean isInitialized() {
        byte memoized = (Byte) dynamicMethod(1, null);
        if (memoized == 1) {
            return true;
        }
        dynamicMethod(2, this);
        return true;
    }
}
