package unnamed;

/** A task that carries the component it finishes (its target). */
public final class WrapperTask {
    public final Object target;

    public WrapperTask(Object target) {
        this.target = target;
    }
}
