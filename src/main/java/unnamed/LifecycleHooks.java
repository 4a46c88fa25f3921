package unnamed;

/**
 * The lifecycle events of an entity that its listeners are told of.
 */
public interface LifecycleHooks {
    void notifyPostLoad();

    void notifyPostRemove();

    void notifyPostUpdate();

    void notifyPreUpdate();

    void notifyPreInsert();
}
