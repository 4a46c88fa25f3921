/*
 * Does all its work in a static initializer that runs once, when the class is loaded; the constant
 * it exposes is always zero. The branch taken depends only on the system property read below.
 */
package unnamed;

public abstract class MainDispatcherLoader {
    public static final int DEFAULT_PRIORITY;

    // Touches the default executor or the main dispatcher, depending on the
    // "kotlinx.coroutines.main.delay" system property.
    static {
        DEFAULT_PRIORITY = 0;
        int baseValue = CoroutineSettings.baseValue;
        String str = null;
        try {
            str = System.getProperty("kotlinx.coroutines.main.delay");
        } catch (SecurityException unused) {
        }
        // An absent property, or any value other than a case-insensitive "true", takes the default
        // executor branch.
        if (str != null ? !Boolean.parseBoolean(str) : true) {
            DefaultDelayExecutor executor = DefaultDelayExecutor.INSTANCE;
        } else {
            DispatcherRegistry dispatchers = DispatcherHolder.dispatchers;
            MainDispatcher main = MainDispatcherHolder.dispatcher;
            MainDispatcher immediate = main.immediate;
            // A main dispatcher that lacks DelaySupport also leads to the default executor.
            if (!(main instanceof DelaySupport)) {
                DefaultDelayExecutor executor = DefaultDelayExecutor.INSTANCE;
            }
        }
    }
}
