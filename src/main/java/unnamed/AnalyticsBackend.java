// Stand-in for a Play services analytics internal (not served): the backend of an analytics
// worker, which holds the dispatcher that the client reports its service state to.
package unnamed;

public final class AnalyticsBackend extends InitializableComponent {
    public Object hitDispatcher;

    public AnalyticsBackend(JobWorker worker) {
        super(worker);
    }

    @Override
    public void onInitialize() {
        HitDispatcher dispatcher = new HitDispatcher((JobWorker) worker);
        dispatcher.initialize();
        hitDispatcher = dispatcher;
    }
}
