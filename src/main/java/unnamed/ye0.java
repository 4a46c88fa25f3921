package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The process-wide event bus. Subscribers register with i and leave with k; post hands an event
 * to each method marked {@link ni2} whose parameter accepts it, on the main thread.
 */
public final class ye0 {
    public static volatile ye0 defaultInstance;

    public final Map<Object, List<Method>> subscribers = new LinkedHashMap<>();
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    /** The default bus. */
    public static ye0 b() {
        if (defaultInstance == null) {
            synchronized (ye0.class) {
                if (defaultInstance == null) {
                    defaultInstance = new ye0();
                }
            }
        }
        return defaultInstance;
    }

    /** Registers subscriber; a subscriber with no {@link ni2} method is refused. */
    public void i(Object subscriber) {
        List<Method> methods = new ArrayList<>();
        for (Class<?> c = subscriber.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Method m : c.getDeclaredMethods()) {
                if (m.isAnnotationPresent(ni2.class) && m.getParameterTypes().length == 1) {
                    m.setAccessible(true);
                    methods.add(m);
                }
            }
        }
        if (methods.isEmpty()) {
            throw new IllegalArgumentException("Subscriber " + subscriber.getClass() + " has no public methods with the @ni2 annotation");
        }
        synchronized (subscribers) {
            if (subscribers.containsKey(subscriber)) {
                throw new IllegalStateException("Subscriber " + subscriber.getClass() + " already registered");
            }
            subscribers.put(subscriber, methods);
        }
    }

    /** Unregisters subscriber; an unknown one is ignored. */
    public void k(Object subscriber) {
        synchronized (subscribers) {
            subscribers.remove(subscriber);
        }
    }

    /** Delivers event to the subscribers registered now. */
    public void post(final Object event) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            mainHandler.post(() -> post(event));
            return;
        }
        List<Map.Entry<Object, List<Method>>> targets;
        synchronized (subscribers) {
            targets = new ArrayList<>(subscribers.entrySet());
        }
        for (Map.Entry<Object, List<Method>> entry : targets) {
            for (Method m : entry.getValue()) {
                if (event != null && m.getParameterTypes()[0].isInstance(event)) {
                    try {
                        m.invoke(entry.getKey(), event);
                    } catch (InvocationTargetException e) {
                        throw new RuntimeException(e.getCause());
                    } catch (IllegalAccessException e) {
                        throw new IllegalStateException(e);
                    }
                }
            }
        }
    }
}
