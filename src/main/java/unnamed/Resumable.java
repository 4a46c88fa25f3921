package unnamed;

/**
 * A continuation: what a suspended computation resumes with its result, in its context.
 */
public interface Resumable {

    ExecContext getContext();
}
