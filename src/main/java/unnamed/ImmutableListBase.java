/*
 * Read-only List base for subclasses that supply size() and get(int). Searching, copying and
 * hashing use only those two calls, and the index-based add, addAll, remove and set always throw
 * UnsupportedOperationException. Empty lists share one iterator, and subList returns this list or
 * the shared empty list instead of a new view where it can.
 */
package unnamed;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.RandomAccess;

public abstract class ImmutableListBase extends ImmutableCollectionBase implements List, RandomAccess
{
	/**
	 * Empty list iterator returned by empty immutable lists.
	 */
	public static final ListItr EMPTY_ITERATOR = new ListItr(EmptyListHolder.EMPTY_LIST, 0);

	// Iteration

	@Override
	public final Iterator iterator()
	{
		return this.listIterator(0);
	}

	@Override
	public final ListIterator listIterator()
	{
		return this.listIterator(0);
	}

	@Override
	public final ListItr listIterator(int index)
    {
		XmlUtils.checkFromToIndex(index, size(), size());

        // Every empty list returns the single shared EMPTY_ITERATOR instead of a new iterator.
        return this.isEmpty() ? EMPTY_ITERATOR : new ListItr(this, index);
    }

	// Sublists

	@Override
	public ImmutableListBase subList(int fromIndex, int toIndex)
	{
		XmlUtils.checkFromToIndex(fromIndex, toIndex, this.size());

		int newSize = toIndex - fromIndex;

		// For size 5, subList(0,5) returns this list, subList(2,2) the shared empty list, and
		// subList(1,4) a 3-element view starting at offset 1.
		return (newSize == this.size()) ? this : (newSize == 0) ? EmptyListHolder.EMPTY_LIST : new ImmutableSubList(this, fromIndex, newSize);
	}

	// Scalar reads

	@Override
	public int copyInto(Object[] array)
	{
		// The caller must supply an array with at least size() slots; the number of elements
		// written is returned.
		int result = this.size();

		for(int i = 0; i < result; i++)
		{
			array[i] = this.get(i);
		}

		return result;
	}

	@Override
	public final boolean contains(Object item)
    {
        return this.indexOf(item) >= 0;
    }

	@Override
	public final int indexOf(Object item)
    {
		int result = -1;

		// A null item is never matched, so contains(null) is false and both index searches return
		// -1.
		if(item != null)
		{
			int size = this.size();

			for(int i = 0; i < size; i++)
			{
				if(item.equals(this.get(i)))
				{
					result = i;

					break;
				}
			}
		}

        return result;
    }

	@Override
	public final int lastIndexOf(Object item)
    {
		int result = -1;

		if(item != null)
		{
			for(int i = this.size() - 1; i >= 0; i--)
            {
                if(item.equals(this.get(i)))
                {
                	result = i;

                    break;
                }
            }
        }

        return result;
    }

	@Override
	public final boolean equals(Object obj)
    {
		boolean result = true;

		if(obj != this)
		{
			if(obj instanceof List)
			{
				List list = (List)obj;
				int size = this.size();

				if(size == list.size())
				{
					// Random-access lists are compared by index; others are walked with both
					// iterators, and leftover elements in the other list also make them unequal.
					if(list instanceof RandomAccess)
					{
						for(int i = 0; i < size; i++)
						{
							Object left = this.get(i);
							Object right = list.get(i);

							// The reference check handles identical and both-null elements before
							// equals() is tried.
							if(left != right)
							{
								if(left == null || !left.equals(right))
								{
									result = false;

									break;
								}
							}
						}
					}
					else
					{
						ListItr leftIterator = this.listIterator(0);
						Iterator rightIterator = list.iterator();

						while(leftIterator.hasNext())
						{
							if(!rightIterator.hasNext())
							{
								result = false;

								break;
							}

							Object left = leftIterator.next();
							Object right = rightIterator.next();

							if(left != right)
							{
								if(left == null || !left.equals(right))
								{
									result = false;

									break;
								}
							}
						}

						if(result)
						{
							result = !rightIterator.hasNext();
						}
					}
				}
				else
				{
					result = false;
				}
			}
			else
	        {
	        	result = false;
	        }
		}

        return result;
    }

	@Override
	public final int hashCode()
    {
		int result = 1;
		int size = this.size();

		for(int i = 0; i < size; i++)
	    {
	        // Same 31-based formula as List.hashCode: for [a, b] the result is 31 * (31 +
	        // a.hashCode()) + b.hashCode().
	        result = 31 * result + this.get(i).hashCode();
	    }

	    return result;
    }

	// Mutation

	@Override
	public final void add(int index, Object obj)
    {
        throw new UnsupportedOperationException();
    }

	@Override
	public final boolean addAll(int index, Collection coll)
    {
        throw new UnsupportedOperationException();
    }

	@Override
	public final Object remove(int index)
    {
        throw new UnsupportedOperationException();
    }

	@Override
	public final Object set(int index, Object obj)
    {
        throw new UnsupportedOperationException();
    }
}
