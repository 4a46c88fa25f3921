package unnamed;

import java.util.AbstractList;

/**
 * protobuf-lite's AbstractProtobufList: changes throw once the list is made immutable.
 */
public abstract class ProtoAbstractList<E> extends AbstractList<E> {
    public boolean isMutable = true;

    public final void makeImmutable() {
        isMutable = false;
    }

    protected final void ensureIsMutable() {
        if (!isMutable) {
            throw new UnsupportedOperationException();
        }
    }
}
