package unnamed;

/**
 * A reference to a callable (function or property) by owner class, name and JVM signature, bound
 * to a receiver or to none. Without reflection the reference stands for itself.
 */
public abstract class CallableReference {
    public final Object receiver;
    public final Class owner;
    public final String name;
    public final String signature;
    public final boolean isTopLevel;
    public ReflectedFunction reflected;

    public CallableReference(Object receiver, Class owner, String name, String signature, boolean isTopLevel) {
        this.receiver = receiver;
        this.owner = owner;
        this.name = name;
        this.signature = signature;
        this.isTopLevel = isTopLevel;
    }

    public abstract ReflectedFunction getReflected();

    public Object getOwner() {
        return owner;
    }
}
