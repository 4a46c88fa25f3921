// A string splitter of Guava as SplitIterator reads it (the served Guava keeps these fields
// private): the matcher of the separator characters.
package unnamed;

import com.google.common.base.CharMatcher;

public final class Splitter {
    public final CharMatcher matcher;

    public Splitter(CharMatcher matcher) {
        this.matcher = matcher;
    }
}
