/*
 * Base for immutable sets backed by an open-addressing hash table. createFromArray deduplicates
 * its input in place and returns the shared empty set, a singleton or a HashedConstantSet sized by
 * chooseTableSize. equals accepts any Set with the same size whose elements are all contained, and
 * hashCode sums element hashes.
 */
package unnamed;

import java.util.Arrays;
import java.util.Iterator;
import java.util.Set;

public abstract class ConstantSet extends ImmutableCollectionBase implements Set {
	public transient ImmutableListBase table;

	// Smallest power-of-two table size that keeps the load factor below 0.7
	public static int chooseTableSize(int expectedSize) {
		int max = Math.max(expectedSize, 2);
		if (max < 751619276) {
			// Example for max 12: highestOneBit(11) is 8, doubled to 16, and 16 * 0.7 = 11.2 is
			// below 12, so it doubles again and returns 32.
			int highestOneBit = Integer.highestOneBit(max - 1);
			do {
				highestOneBit += highestOneBit;
			} while (highestOneBit * 0.7d < max);
			return highestOneBit;
		}
		// Beyond the loop's range the size is capped at 2^30, the largest power-of-two int.
		if (max < 1073741824) {
			return 1073741824;
		}
		throw new IllegalArgumentException("collection too large");
	}

	// Deduplicates the first count elements in place and builds a set from them
	public static ConstantSet createFromArray(int count, Object... elements) {
		if (count != 0) {
			if (count != 1) {
				int tableSize = chooseTableSize(count);
				Object[] hashTable = new Object[tableSize];
				int mask = tableSize - 1;
				int hashSum = 0;
				int uniqueCount = 0;
				for (int index = 0; index < count; index++) {
					Object element = elements[index];
					if (element != null) {
						int hashCode = element.hashCode();
						int probe = BaseUtils.mixHash(hashCode);
						while (true) {
							// The table length is a power of two, so masking keeps the slot in
							// range; collisions step linearly to the next slot.
							int slot = probe & mask;
							Object existing = hashTable[slot];
							if (existing == null) {
								// Unique elements are compacted to the front in first-seen order,
								// and their hashes are summed for the set.
								elements[uniqueCount] = element;
								hashTable[slot] = element;
								hashSum += hashCode;
								uniqueCount++;
								break;
							} else if (existing.equals(element)) {
								break;
							} else {
								probe++;
							}
						}
					} else {
						throw new NullPointerException(CursorUtils.joinNumber(index, "at index "));
					}
				}
				// Clears the trailing slots left behind by duplicates.
				Arrays.fill(elements, uniqueCount, count, (Object) null);
				if (uniqueCount == 1) {
					return new SingletonImmutableSet(elements[0]);
				}
				// Heavy duplication can leave the table oversized: 20 elements get a table of 32,
				// but if only 3 are unique, chooseTableSize(3) is 8, which is below 16, so the set
				// is rebuilt.
				if (chooseTableSize(uniqueCount) < tableSize / 2) {
					return createFromArray(uniqueCount, elements);
				}
				int length = elements.length;
				// The array is trimmed only when under three quarters of its length is in use.
				if (uniqueCount < (length >> 1) + (length >> 2)) {
					elements = Arrays.copyOf(elements, uniqueCount);
				}
				return new HashedConstantSet(hashSum, mask, uniqueCount, elements, hashTable);
			}
			return new SingletonImmutableSet(elements[0]);
		}
		return HashedConstantSet.EMPTY;
	}

	@Override
	public final boolean equals(Object obj) {
		if (obj == this) {
			return true;
		}
		if ((obj instanceof ConstantSet) && (this instanceof HashedConstantSet)) {
			// Two hashed sets with different hash codes cannot be equal, so this skips the
			// containsAll scan.
			if ((obj instanceof HashedConstantSet) && hashCode() != obj.hashCode()) {
				return false;
			}
		}
		if (obj == this) {
			return true;
		}
		if (!(obj instanceof Set)) {
			return false;
		}
		Set set = (Set) obj;
		try {
			if (size() != set.size() || !containsAll(set)) {
				return false;
			}
			return true;
		} catch (NullPointerException | ClassCastException unused) {
			return false;
		}
	}

	@Override
	public int hashCode() {
		Iterator it = iterator();
		int i = 0;
		while (it.hasNext()) {
			Object next = it.next();
			i += next != null ? next.hashCode() : 0;
		}
		return i;
	}
}
