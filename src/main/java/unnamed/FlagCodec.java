/*
 * Declares a named parser returning int flags, plus static helpers that combine or mask flag bits.
 */
package unnamed;

public interface FlagCodec {
    int parse(ParserInput input) throws com.google.android.exoplayer2.ExoPlaybackException;

    String getName();

    int getFlags();

    static int combineFlags(int flags1, int flags2, int flags3) {
        // Bit 0x80 is always set: combineFlags(0x1, 0x2, 0x4) returns 0x87.
        return flags1 | flags2 | flags3 | 0x80;
    }

    static int maskHighBits(int flags) {
        return flags & 0x180;
    }

    static int maskBit6(int flags) {
        return flags & 0x40;
    }
}
