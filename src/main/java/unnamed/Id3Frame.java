package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.PrintStream;

public class Id3Frame {

    public String frameId = "ID3";
    public int frameSize = 0;
    public byte encoding = 0;
    public byte[] data = null;

    public Id3Frame() {
    }

    /**
     * The header layout is a 4-byte id, a 4-byte size, then 2 flag bytes. If the size is zero or
     * negative, the method returns before reading flags and leaves encoding and data unchanged.
     */
    public void read(DataInputStream is) throws IOException {
        String frameIDStr = "";
        try {
            byte[] frameIDByteArr = new byte[4];
            is.read(frameIDByteArr);
            // This decodes with the platform default charset. If the read fails, frameId becomes
            // the empty string.
            frameIDStr = new String(frameIDByteArr);

        } catch (Exception e) {

        }

        try {
            frameId = frameIDStr;
            frameSize = is.readInt();
            if (this.frameSize <= 0) {
                return;
            }

            // The two flag bytes are discarded.
            is.readShort();

            if (this.frameId.equalsIgnoreCase("txxx")) {
                encoding = is.readByte();
                // The size counts the encoding byte. For example, a size of 10 leaves 9 bytes of
                // data.
                frameSize = this.frameSize - 1;
                data = readUpTo(is, frameSize);
            } else {
                // only TXXX frames are kept; skip the body of any other frame
                is.skip(frameSize);
            }
        } catch (Exception e) {
            PrintStream out = System.out;
            out.println("Error: Id3Tag::read()");
            out.println(e.getMessage());
            // The exception is rethrown after logging, so callers still see the failure.
            throw e;
        }
    }

    /**
     * This reads in 8192-byte chunks and returns fewer bytes than requested if the stream ends
     * early. The initial capacity is capped, so a large declared length does not preallocate.
     */
    private static byte[] readUpTo(DataInputStream is, int length) throws IOException {
        byte[] buffer = new byte[8192];
        ByteArrayOutputStream out = new ByteArrayOutputStream(Math.min(length, buffer.length));
        int remaining = length;
        while (remaining > 0) {
            int n = is.read(buffer, 0, Math.min(buffer.length, remaining));
            if (n == -1) {
                break;
            }
            out.write(buffer, 0, n);
            remaining -= n;
        }
        return out.toByteArray();
    }
}
