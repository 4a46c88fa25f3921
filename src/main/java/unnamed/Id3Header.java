package unnamed;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * The 10-byte ID3v2 tag header read before the frames: "ID3", the version and revision bytes,
 * the flags byte and the tag size, a synchsafe integer of 7 bits per byte.
 */
public class Id3Header {

    public String tagId = "";
    public int version;
    public int revision;
    public int flags;
    public int tagSize;

    public Id3Header() {
    }

    public void read(DataInputStream is) throws IOException {
        byte[] id = new byte[3];
        is.readFully(id);
        tagId = new String(id, "ISO-8859-1");
        version = is.readUnsignedByte();
        revision = is.readUnsignedByte();
        flags = is.readUnsignedByte();
        int size = 0;
        for (int i = 0; i < 4; i++) {
            size = (size << 7) | (is.readUnsignedByte() & 0x7F);
        }
        tagSize = size;
    }
}
