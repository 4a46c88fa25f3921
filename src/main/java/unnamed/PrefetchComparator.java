package unnamed;

import java.util.Comparator;

/** Kind 3 orders the EPUB reader's dictionaries (DictionaryEntry) by label. */
public final class PrefetchComparator implements Comparator {
	public final int kind;

	public PrefetchComparator(int kind) {
		this.kind = kind;
	}

	@Override
	public int compare(Object lhs, Object rhs) {
		return ((DictionaryEntry) lhs).label.compareTo(((DictionaryEntry) rhs).label);
	}
}
