package unnamed;

/** A suspend block that builds its own coroutine for a receiver and a completion. */
public interface CreatableBlock {
    Resumable create(Resumable completion, Object receiver);
}
