package unnamed;

/**
 * Timeout task of a tag container load: holder is the ContainerHolder whose queued work runs
 * once the load has taken too long (DispatchRunnable's default branch).
 */
public final class ContainerLoader {
    public final Object holder;

    public ContainerLoader(Object holder) {
        this.holder = holder;
    }
}
