package unnamed;

/**
 * The job of a coroutine as a context element, stored under ContextKeys.JOB.
 */
public interface JobHandle extends ContextElement {
}
