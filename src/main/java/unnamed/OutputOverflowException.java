/*
 * IOException with a fixed message, wrapping the IndexOutOfBoundsException raised by the
 * overflowing write.
 */
package unnamed;

import java.io.IOException;

public final class OutputOverflowException extends IOException {

    public OutputOverflowException(IndexOutOfBoundsException e) {
        super("CodedOutputStream was writing to a flat byte array and ran out of space.", e);
    }
}
