package unnamed;

/** A callback whose kind picks its role; kind 21 writes the values of an insert's entries. */
public final class MultiRoleCallback {
    public final int kind;
    public final Object target;

    public MultiRoleCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }
}
