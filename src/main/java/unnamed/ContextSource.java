package unnamed;

/**
 * Where entities come from: it knows the change state of each entity it loaded.
 */
public interface ContextSource {

    ChangeState getState(Object entity);
}
