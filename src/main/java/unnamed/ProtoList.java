package unnamed;

import java.util.List;

/**
 * protobuf-lite's ProtobufList: a repeated field that is mutable until its message is built.
 */
public interface ProtoList<E> extends List<E> {
    ProtoList<E> copyWithCapacity(int capacity);
}
