package unnamed;

/**
 * A job that is completed from outside with a value or an error; a pending data store update
 * waits on it.
 */
public class DeferredJob extends JobBase {
}
