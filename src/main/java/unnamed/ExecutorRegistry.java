package unnamed;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The scheduled executors in use, which the periodic sweep purges or drops once shut down. */
public final class ExecutorRegistry {
    public static final Map<Object, Boolean> executors = new ConcurrentHashMap<>();
}
