package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * protobuf-lite's ProtobufArrayList: a repeated message or string field.
 */
public final class ProtoArrayList<E> extends ProtoAbstractList<E> implements ProtoList<E> {
    public static final ProtoArrayList EMPTY = new ProtoArrayList(new ArrayList(0));

    static {
        EMPTY.makeImmutable();
    }

    private final List<E> list;

    public ProtoArrayList(List<E> list) {
        this.list = list;
    }

    @Override
    public ProtoList<E> copyWithCapacity(int capacity) {
        ArrayList<E> copy = new ArrayList<>(Math.max(capacity, list.size()));
        copy.addAll(list);
        return new ProtoArrayList<>(copy);
    }

    @Override
    public E get(int index) {
        return list.get(index);
    }

    @Override
    public int size() {
        return list.size();
    }

    @Override
    public void add(int index, E element) {
        ensureIsMutable();
        list.add(index, element);
        modCount++;
    }

    @Override
    public E set(int index, E element) {
        ensureIsMutable();
        return list.set(index, element);
    }

    @Override
    public E remove(int index) {
        ensureIsMutable();
        modCount++;
        return list.remove(index);
    }
}
