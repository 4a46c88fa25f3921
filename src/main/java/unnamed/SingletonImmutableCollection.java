/*
 * Immutable set holding exactly one non-null element: size is always 1, and contains, hashCode,
 * iteration and toString all delegate to that element.
 */
package unnamed;

public final class SingletonImmutableCollection extends ReadOnlySet
{

    public final transient Object element;

    public SingletonImmutableCollection(Object element)
    {
        // Rejects null with a NullPointerException, so the calls on element below never see null.
        element.getClass();
        this.element = element;
    }

    public final boolean contains(Object object)
    {
        return element.equals(object);
    }

    @Override
    public final ReadOnlyList toList()
    {
        return ReadOnlyList.of(element);
    }

    @Override
    public final int copyInto(int index, Object[] dest)
    {
        // Writes at index and returns the next free slot, so index 2 returns 3.
        dest[index] = element;

        return index + 1;
    }

    public final int hashCode()
    {
        return element.hashCode();
    }

    @Override
    public final boolean isPartialView()
    {
        return false;
    }

    public final int size()
    {
        return 1;
    }

    public final UnsupportedIterator iterator()
    {
        return new SingleItemIterator(element);
    }

    public final String toString()
    {
        String elementToString = element.toString();
        // The extra 2 leaves room for the brackets, so element "a" prints as "[a]".
        int capacity = String.valueOf(elementToString).length() + 2;
        return new StringBuilder(capacity).append('[').append(elementToString).append(']').toString();
    }
}
