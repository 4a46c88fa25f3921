package unnamed;

/**
 * A piece of work handed on to be run later on another thread (MediaDatabase.postCallback posts
 * it to the database handler through PostedRunnable).
 */
public interface Callback {
    void invoke();
}
