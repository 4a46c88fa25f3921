package unnamed;

/**
 * Change state of a tracked entity.
 */
public enum ChangeState {
    UNMODIFIED, MODIFIED
}
