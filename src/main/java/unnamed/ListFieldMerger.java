/*
 * Merges and freezes list fields that UnsafeAccess reads and writes at a field offset inside
 * message objects.
 */
package unnamed;

import java.util.List;

/**
 * Merges list fields stored at a given offset and makes them immutable.
 */
public final class ListFieldMerger extends FieldMerger {

  @SuppressWarnings("unchecked")
  @Override
  public void makeImmutable(long offset, Object message) {
    MutableProtoList list = (MutableProtoList) UnsafeAccess.getObject(offset, message);
    if (list.isMutable) {
      list.isMutable = false;
    }
  }

  @Override
  public void mergeList(long offset, Object base, Object extra) {
    ProtoList baseList = (ProtoList) UnsafeAccess.getObject(offset, base);
    List extraList = (ProtoList) UnsafeAccess.getObject(offset, extra);
    int baseLength = baseList.size();
    int extraLength = extraList.size();
    // The lists are combined only when both hold elements, and a frozen base is first copied with
    // room for both. Otherwise base's field ends up holding whichever list is nonempty, or extra's
    // when both are empty.
    if ((baseLength > 0) && (extraLength > 0)) {
      if (!((MutableProtoList) baseList).isMutable) {
        baseList = baseList.copyWithCapacity(baseLength + extraLength);
      }
      baseList.addAll((List) extraList);
    }
    UnsafeAccess.putObject(offset, base, baseLength > 0 ? baseList : extraList);
  }
}
