package unnamed;

/** Subscribes to its upstream on the given scheduler, with the given options. */
public final class OperatorSubscribeOn {
    public final WorkScheduler scheduler;
    public final Upstream upstream;
    public final OperatorConfig config;

    public OperatorSubscribeOn(WorkScheduler scheduler, Upstream upstream, OperatorConfig config) {
        this.scheduler = scheduler;
        this.upstream = upstream;
        this.config = config;
    }
}
