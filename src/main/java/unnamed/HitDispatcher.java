// Stand-in for a Play services analytics internal (not served): the hit dispatcher of a worker.
// It sends nothing; it only writes the client's log lines (log, from its base).
package unnamed;

public final class HitDispatcher extends InitializableComponent {
    public HitDispatcher(JobWorker worker) {
        super(worker);
    }

    @Override
    public void onInitialize() {
    }
}
