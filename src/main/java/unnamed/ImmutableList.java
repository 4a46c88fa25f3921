/*
 * Base of a read-only, random-access list whose subclasses supply size and get; the rest of the
 * List behaviour is built on those two methods. The static factories gather elements into an
 * array, reject null elements and wrap the array in ImmutableList2, returning the shared EMPTY
 * instance for zero elements. Mutators throw UnsupportedOperationException. Equality and hashing
 * follow the java.util.List contract, so an instance equals any list that holds the same elements
 * in the same order.
 */
package unnamed;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.RandomAccess;

public abstract class ImmutableList extends ImmutableCollection implements List, RandomAccess {

  /**
   * Shared by every empty list, because listIterator returns it whenever isEmpty is true.
   */
  public static final FixedListIterator emptyIterator =
      new FixedListIterator(ImmutableList2.EMPTY, 0);

  /**
   * The length argument, not array.length, gives the element count. A partly filled buffer, such
   * as the one AdaptiveTrackFactory builds, can therefore be passed, and a length of zero yields
   * EMPTY.
   */
  public static ImmutableList2 asImmutableList(int length, Object[] elements) {
    if (length == 0) {
      return ImmutableList2.EMPTY;
    }

    return new ImmutableList2(length, elements);
  }

  public static ImmutableListBuilder builder() {
    return new ImmutableListBuilder();
  }

  public static ImmutableList copyOf(Collection collection) {
    // A collection that is not immutable is snapshotted with toArray and then checked for null
    // elements.
    if (!(collection instanceof ImmutableCollection)) {
      Object[] elements = collection.toArray();
      ElementChecks.checkElementsNotNull(elements.length, elements);
      return asImmutableList(elements.length, elements);
    }
    ImmutableList list = ((ImmutableCollection) collection).asList();
    // A partial view is copied so that the result does not keep the larger backing store.
    if (list.isPartialView()) {
      Object[] elements = list.toArray(ImmutableCollection.EMPTY_ARRAY);
      list = asImmutableList(elements.length, elements);
    }
    return list;
  }

  public static ImmutableList2 copyOfArray(Object[] elements) {
    if (elements.length == 0) {
      return ImmutableList2.EMPTY;
    }
    // Cloning first means that later writes to the caller's array cannot reach the returned list.
    Object[] newElements = (Object[]) elements.clone();
    ElementChecks.checkElementsNotNull(newElements.length, newElements);
    return asImmutableList(newElements.length, newElements);
  }

  public static ImmutableList2 of(Long long1, Long long2, Long long3, Long long4, Long long5) {
    Object[] array = {long1, long2, long3, long4, long5};
    // The boxed values are checked like any other element, so a null argument fails the null
    // check.
    ElementChecks.checkElementsNotNull(array.length, array);
    return asImmutableList(array.length, array);
  }

  public static ImmutableList2 of(Object element) {
    Object[] array = {element};
    ElementChecks.checkElementsNotNull(array.length, array);
    return asImmutableList(array.length, array);
  }

  @Override
  public final void add(int index, Object element) {
    throw new UnsupportedOperationException();
  }

  @Override
  public final boolean addAll(int index, Collection newElements) {
    throw new UnsupportedOperationException();
  }

  @Override
  public final boolean contains(Object object) {
    return indexOf(object) >= 0;
  }

  @Override
  public final ImmutableList asList() {
    return this;
  }

  @Override
  public int copyIntoArray(int offset, Object[] dst) {
    int i = 0;
    int size = size();
    while (i < size) {
      dst[offset + i] = get(i);
      i++;
    }
    return offset + size;
  }

  @Override
  public final boolean equals(Object object) {
    int i = 0;
    if (object == this) {
      return true;
    }
    if (object instanceof List) {
      List list = (List) object;
      int size = size();
      if (size == list.size()) {
        // A random-access list is compared index by index; any other list falls back to walking
        // both iterators in step.
        if (list instanceof RandomAccess) {
          while (i < size) {
            if (!MiscUtils.areEqual(get(i), list.get(i))) {
              return false;
            }
            i++;
          }
          return true;
        }
        Iterator it = iterator();
        Iterator it2 = list.iterator();
        while (it.hasNext()) {
          if (!it2.hasNext() || !MiscUtils.areEqual(it.next(), it2.next())) {
            return false;
          }
        }
        // The sizes were already found equal, so this final test only catches a list whose
        // iterator yields more elements than its size reports.
        return !it2.hasNext();
      }
      return false;
    }
    return false;
  }

  @Override
  public final int hashCode() {
    int size = size();
    // Starts at 1 and multiplies by 31 for each element, as List.hashCode specifies, so equal
    // lists of other types hash the same. For elements hashing 1 and 2, the result is (1*31 +
    // 1)*31 + 2 = 994.
    int i = 1;
    for (int i2 = 0; i2 < size; i2++) {
      i = (i * 31) + get(i2).hashCode();
      i = ~(~i);
    }
    return i;
  }

  @Override
  public final int indexOf(Object object) {
    // Null is never found, which matches a list whose factories reject null elements.
    if (object != null) {
      int size = size();
      for (int i = 0; i < size; i++) {
        if (object.equals(get(i))) {
          return i;
        }
      }
    }
    return -1;
  }

  @Override
  public Iterator iterator() {
    return listIterator(0);
  }

  @Override
  public final int lastIndexOf(Object object) {
    if (object != null) {
      for (int size = size() - 1; size >= 0; size--) {
        if (object.equals(get(size))) {
          return size;
        }
      }
    }
    return -1;
  }

  @Override
  public final Object remove(int index) {
    throw new UnsupportedOperationException();
  }

  @Override
  public final Object set(int index, Object newElement) {
    throw new UnsupportedOperationException();
  }

  @Override
  public final FixedListIterator listIterator(int index) {
    // The index may equal size, which places the iterator after the last element.
    IndexChecks.checkPositionIndex(index, size());
    if (isEmpty()) {
      return emptyIterator;
    }
    return new FixedListIterator(this, index);
  }

  @Override
  public ImmutableList subList(int fromIndex, int toIndex) {
    IndexChecks.checkPositionIndexes(fromIndex, toIndex, size());
    int length = toIndex - fromIndex;
    // A full range returns this list, and an empty range returns EMPTY. Any other range gives a
    // view over this list, not a copy: on a list of size 5, subList(1, 3) is a SubListView
    // starting at 1 with length 2.
    if (length == size()) {
      return this;
    }
    if (length == 0) {
      return ImmutableList2.EMPTY;
    }
    return new SubListView(this, fromIndex, length);
  }

  @Override
  public ListIterator listIterator() {
    return listIterator(0);
  }
}
