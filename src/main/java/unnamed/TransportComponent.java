// Stand-in for a data transport internal (not served): holds the process's one TransportRuntime,
// built on first use from two clocks, a scheduler, an uploader and a work initializer. In this
// build events stay on the device and none is sent.
package unnamed;

import android.content.Context;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public final class TransportComponent {
    public final Context applicationContext;
    public final Provider runtimeProvider;
    private TransportRuntime runtime;

    public TransportComponent(Context applicationContext) {
        this.applicationContext = applicationContext;
        this.runtimeProvider = this::runtime;
    }

    private synchronized TransportRuntime runtime() {
        if (runtime == null) {
            Executor executor = Executors.newSingleThreadExecutor();
            Clock clock = new MultiTypeFactory(0);
            EventStoreHolder uploader = new EventStoreHolder(applicationContext, null, null, null, executor, null, null, null, null);
            runtime = new TransportRuntime(clock, clock, new Scheduler(), uploader, new WorkInitializer(executor));
        }
        return runtime;
    }
}
