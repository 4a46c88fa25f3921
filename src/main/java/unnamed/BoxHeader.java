/*
 * Holds a box type code and size. The constructor checks the size for every variant except 1, and
 * read builds a variant-1 header from a scratch scanner that the lookahead input fills.
 */
package unnamed;

import com.google.android.exoplayer2.util.Assertions;

import java.io.IOException;

public final class BoxHeader {

  public final int type;
  public final long size;

  public BoxHeader(final int type, final int variant, final long size) {

    // Variant 1 skips the size check, so read can pass any size, even a negative one. Any other
    // variant makes checkArgument throw IllegalArgumentException when size is below zero.
    switch (variant) {
      default: {
        Assertions.checkArgument(size >= 0L);
        this.type = type;
        this.size = size;
        break;
      }
      case 1:
        this.type = type;
        this.size = size;
    }
  }
  public static BoxHeader read(LookaheadInput input, ByteScanner scratch) throws IOException {
    input.g(scratch.a, 0, 8, false);
    scratch.F(0);
    return new BoxHeader(scratch.g(), 1, scratch.l());
  }
}
