package unnamed;

/** The callback that ActivationContinuation keeps across a suspension of ActivationStore.invoke. */
public interface SuspendCallback {
}
