/*
 * Lazily splits a string at each character that the splitter's CharMatcher accepts, yielding the
 * pieces one at a time. hasNext does the work: it scans from offset to the next separator, stores
 * the piece in nextItem and sets state. next hands that piece out and resets state to 2, so the
 * following hasNext scans again.
 */
package unnamed;

import com.google.common.base.CharMatcher;
import com.google.common.base.Strings;

import java.util.Iterator;
import java.util.NoSuchElementException;

public final class SplitIterator implements Iterator {

	public String nextItem;
	public final Splitter splitter;
	// 1 = item ready, 2 = needs computing, 3 = exhausted, 4 = failed
	public int state;
	public int offset;
	public final boolean omitEmptyStrings;
	public int limit;
	public final CharSequence input;

	public SplitIterator(Splitter splitter, SplitOptions options, String string) {
		this.splitter = splitter;
		this.state = 2;
		this.offset = 0;
		Object config = options.config;
		this.omitEmptyStrings = options.omitEmptyStrings;
		this.limit = Integer.MAX_VALUE;
		this.input = string;
	}

	@Override
	public final boolean hasNext() {
		int state = this.state;
		// State 4 is set before scanning, so an exception during the scan leaves the iterator
		// failed and every later hasNext or next throws.
		if (state == 4) {
			throw new IllegalStateException();
		}
		int index = state - 1;
		String item = null;
		if (state == 0) {
			throw null;
		}
		if (index != 0) {
			if (index != 2) {
				this.state = 4;
				int start = this.offset;
				while (true) {
					int end = this.offset;
					// An offset of -1 means the last piece has already been produced, so the
					// iterator becomes exhausted.
					if (end != -1) {
						CharSequence input = this.input;
						int length = input.length();
						if (end >= 0 && end <= length) {
							// find the next separator character
							while (true) {
								if (end >= length) {
									end = -1;
									break;
								}
								char c = input.charAt(end);
								if (((CharMatcher) splitter.matcher).matches(c)) {
									break;
								}
								end++;
							}
							int nextOffset;
							// With no separator left, the piece runs to the end of the input. For
							// "a," the second piece is empty, and the call after it ends the
							// iteration.
							if (end == -1) {
								end = input.length();
								this.offset = -1;
								nextOffset = -1;
							} else {
								nextOffset = end + 1;
								this.offset = nextOffset;
							}
							if (nextOffset == start) {
								nextOffset++;
								this.offset = nextOffset;
								if (nextOffset > input.length()) {
									this.offset = -1;
								}
								continue;
							}
							if (start < end) {
								input.charAt(start);
							}
							if (start < end) {
								input.charAt(end - 1);
							}
							// Empty pieces between adjacent separators are skipped by restarting
							// at the new offset, so "a,,b" gives a and b instead of a, an empty
							// string and b.
							if (omitEmptyStrings && start == end) {
								start = this.offset;
								continue;
							}
							int limit = this.limit;
							// When only one piece remains under the limit, that piece takes the
							// rest of the input. Since limit starts at Integer.MAX_VALUE, each
							// other piece just counts it down.
							if (limit == 1) {
								end = input.length();
								this.offset = -1;
								if (end > start) {
									input.charAt(end - 1);
								}
							} else {
								this.limit = limit - 1;
							}
							item = input.subSequence(start, end).toString();
							break;
						}
						String message;
						if (end >= 0) {
							if (length < 0) {
								String sizeMessage = "negative size: " + length;
								throw new IllegalArgumentException(sizeMessage);
							}
							message = Strings.lenientFormat("%s (%s) must not be greater than size (%s)", "index", end, length);
						} else {
							message = Strings.lenientFormat("%s (%s) must not be negative", "index", end);
						}
						throw new IndexOutOfBoundsException(message);
					}
					this.state = 3;
					break;
				}
				nextItem = item;
				if (this.state != 3) {
					this.state = 1;
					return true;
				}
				return false;
			}
			return false;
		}
		return true;
	}

	@Override
	public final Object next() {
		if (!hasNext()) {
			throw new NoSuchElementException();
		}
		state = 2;
		String result = nextItem;
		nextItem = null;
		return result;
	}

	@Override
	public final void remove() {
		throw new UnsupportedOperationException();
	}

}
