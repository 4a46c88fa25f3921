package unnamed;

/** A suspending block with a receiver: runs with receiver and resumes completion when done. */
public interface SuspendBlock {
    Object invoke(Object receiver, Resumable completion);
}
