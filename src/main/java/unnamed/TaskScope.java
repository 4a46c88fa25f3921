package unnamed;

/** The scope that ActivationContinuation keeps across a suspension of ActivationStore.invoke. */
public interface TaskScope {
}
