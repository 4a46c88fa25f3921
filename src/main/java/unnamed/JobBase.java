package unnamed;

import java.util.concurrent.atomic.AtomicReference;

/**
 * A job: active until it takes a final state (a result, or CompletedWithError), after which the
 * state never changes again.
 */
public class JobBase implements JobHandle, JobState {

    /** The state of a job that has not completed. */
    public static final NamedSymbol ACTIVE = new NamedSymbol("ACTIVE", 2);

    private final AtomicReference<Object> state = new AtomicReference<>(ACTIVE);

    public final Object currentState() {
        return state.get();
    }

    /**
     * Moves the job from state to proposedUpdate. Returns proposedUpdate when it was taken,
     * COMPLETING_ALREADY when the job had already completed, and COMPLETING_RETRY when the state
     * was no longer state.
     */
    public final Object tryComplete(Object state, Object proposedUpdate) {
        if (state != ACTIVE) {
            return JobSymbols.COMPLETING_ALREADY;
        }
        if (!this.state.compareAndSet(state, proposedUpdate)) {
            return JobSymbols.COMPLETING_RETRY;
        }
        return proposedUpdate;
    }

    @Override
    public void cancelWith(Throwable cause) {
        CompletedWithError completion = new CompletedWithError(cause, false);
        Object result;
        do {
            result = tryComplete(currentState(), completion);
        } while (result == JobSymbols.COMPLETING_RETRY);
    }

    @Override
    public String cancellationMessage() {
        return "Job was cancelled";
    }

    @Override
    public ContextKey getKey() {
        return ContextKeys.JOB;
    }
}
