package unnamed;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * protobuf-lite's message builder: it changes its own copy of the message. build() hands that copy
 * out, and the next change (copyOnWrite) works on a fresh copy, so a built message never changes.
 * Messages other than ProtoMessage are copied field by field.
 */
public class MessageBuilder {
    public Object instance;
    private boolean isBuilt;

    public MessageBuilder(Object defaultInstance) {
        this.instance = copyOf(defaultInstance);
    }

    public final void copyOnWrite() {
        if (isBuilt) {
            instance = copyOf(instance);
            isBuilt = false;
        }
    }

    public Object build() {
        isBuilt = true;
        // The built message's lists become immutable; a later change copies them first.
        for (Class<?> c = instance.getClass(); c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (!Modifier.isStatic(field.getModifiers())) {
                    field.setAccessible(true);
                    try {
                        Object value = field.get(instance);
                        if (value instanceof ProtoAbstractList) {
                            ((ProtoAbstractList<?>) value).makeImmutable();
                        }
                    } catch (IllegalAccessException e) {
                        throw new IllegalStateException(e);
                    }
                }
            }
        }
        return instance;
    }

    /** A new message of the same class with the same field values, collections copied. */
    static Object copyOf(Object message) {
        if (message instanceof ProtoMessage) {
            return ((ProtoMessage) message).copy();
        }
        try {
            Constructor<?> constructor = message.getClass().getDeclaredConstructor();
            constructor.setAccessible(true);
            Object copy = constructor.newInstance();
            for (Class<?> c = message.getClass(); c != Object.class; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    if (Modifier.isStatic(field.getModifiers())) {
                        continue;
                    }
                    field.setAccessible(true);
                    Object value = field.get(message);
                    if (value instanceof ProtoAbstractList) {
                        // Shared: it is immutable, and a change makes a mutable copy first.
                        ((ProtoAbstractList<?>) value).makeImmutable();
                    } else if (value instanceof List) {
                        value = new ArrayList<>((List<?>) value);
                    } else if (value instanceof Map) {
                        value = new LinkedHashMap<>((Map<?, ?>) value);
                    } else if (value instanceof Set) {
                        value = new LinkedHashSet<>((Set<?>) value);
                    }
                    field.set(copy, value);
                }
            }
            return copy;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
