/*
 * Holds the clocks, scheduler and uploader of an event transport, created once per process through
 * initialize and fetched with getInstance from the stored component's provider. Building it queues
 * the initializer's startup work, and newFactory makes event factories for the "cct" backend.
 */
package unnamed;

import android.content.Context;

import java.nio.charset.Charset;
import java.util.Collections;
import java.util.Set;

public final class TransportRuntime {
    /**
     * Volatile so the double-checked locking in initialize publishes a fully built component to
     * other threads.
     */
    public static volatile TransportComponent instance;
    public final Clock uptimeClock;
    public final Clock wallClock;
    public final Scheduler scheduler;
    public final EventStoreHolder uploader;

    public TransportRuntime(
            Clock uptimeClock,
            Clock wallClock,
            Scheduler scheduler,
            EventStoreHolder uploader,
            WorkInitializer initializer) {
        this.uptimeClock = uptimeClock;
        this.wallClock = wallClock;
        this.scheduler = scheduler;
        this.uploader = uploader;
        // Runs the initializer's startup work on its executor.
        TaskRunnable startupTask = new TaskRunnable(24, initializer);
        initializer.executor.execute(startupTask);
    }

    public static TransportRuntime getInstance() {
        TransportComponent instance = TransportRuntime.instance;
        if (instance == null) {
            // Calling getInstance before initialize fails here.
            throw new IllegalStateException("Not initialized!");
        }
        return (TransportRuntime) instance.runtimeProvider.get();
    }

    /** Lazily creates the singleton component from the given context. */
    public static void initialize(Context applicationContext) {
        if (instance == null) {
            synchronized (TransportRuntime.class) {
                // The second check inside the lock stops two racing callers from building two
                // components.
                if (instance == null) {
                    TransportComponentBuilder builder = new TransportComponentBuilder();
                    // rejects a null context
                    applicationContext.getClass();
                    builder.applicationContext = applicationContext;
                    instance = builder.build();
                }
            }
        }
    }

    public final EventFactory newFactory(EncodingSpec spec) {
        Set supportedEncodings;
        // Holds for any non-null spec, since the parameter already has this type.
        if (spec instanceof EncodingSpec) {
            supportedEncodings = Collections.unmodifiableSet(CctBackendSpec.SUPPORTED_ENCODINGS);
        } else {
            supportedEncodings = Collections.singleton(new Encoding("proto"));
        }
        EventDataBuilder builder = EventData.builder();
        builder.backendName = "cct";
        // The spec must be a CctBackendSpec, or this cast throws ClassCastException.
        CctBackendSpec backendSpec = (CctBackendSpec) spec;
        String firstPart = backendSpec.firstPart;
        String secondPart = backendSpec.secondPart;
        // Extras stay null only when both parts are null; with parts "a" and "b" they are the
        // UTF-8 bytes of "1$a\b".
        builder.extras = secondPart == null && firstPart == null ? null
                : StringUtils.concat("1$", firstPart, "\\", secondPart == null ? "" : secondPart).getBytes(Charset.forName("UTF-8"));
        EventData eventData = builder.build();
        return new EventFactory(supportedEncodings, eventData, this);
    }
}
