package unnamed;

/**
 * Reads the system clock reference of an MPEG-2 program stream pack header.
 */
public final class MpegPsUtils {

    private MpegPsUtils() {
    }

    /**
     * Reads the 33-bit SCR base from the pack header that starts at the buffer's position, just
     * after the start code, without moving the position. Returns -9223372036854775807 (unset) when
     * fewer than 9 bytes are left or the marker bits are wrong.
     */
    public static long readScrValue(PacketBuffer packetBuffer) {
        if (packetBuffer.bytesLeft() < 9) {
            return -9223372036854775807L;
        }
        byte[] b = new byte[9];
        System.arraycopy(packetBuffer.data, packetBuffer.position, b, 0, 9);
        if ((b[0] & 0xC4) != 0x44 || (b[2] & 0x04) != 0x04 || (b[4] & 0x04) != 0x04
                || (b[5] & 0x01) != 0x01 || (b[8] & 0x03) != 0x03) {
            return -9223372036854775807L;
        }
        return ((b[0] & 0x38L) >> 3) << 30
                | (b[0] & 0x03L) << 28
                | (b[1] & 0xFFL) << 20
                | ((b[2] & 0xF8L) >> 3) << 15
                | (b[2] & 0x03L) << 13
                | (b[3] & 0xFFL) << 5
                | (b[4] & 0xF8L) >> 3;
    }
}
