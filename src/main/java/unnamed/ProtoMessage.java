package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * protobuf-lite's message base (datastore's copy of the library): a message sizes itself and
 * writes its fields in the wire format. Reader parses that format back.
 */
public abstract class ProtoMessage implements Cloneable {
    /** The serialized size a schema computed for this message, -1 until then. */
    public int memoizedSerializedSize = -1;

    public abstract int getSerializedSize();

    public abstract void writeTo(ProtoOutput output);

    /** A copy that a builder may change without touching this message. */
    public ProtoMessage copy() {
        try {
            ProtoMessage copy = (ProtoMessage) clone();
            copy.memoizedSerializedSize = -1;
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    /** Reads the wire format from a byte array. */
    public static final class Reader {
        private final byte[] buffer;
        private int position;
        private final int limit;

        public Reader(byte[] buffer, int position, int limit) {
            this.buffer = buffer;
            this.position = position;
            this.limit = limit;
        }

        public static Reader of(InputStream input) throws IOException {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] chunk = new byte[4096];
            for (int n; (n = input.read(chunk)) != -1; ) {
                bytes.write(chunk, 0, n);
            }
            byte[] all = bytes.toByteArray();
            return new Reader(all, 0, all.length);
        }

        /** The next tag, or 0 at the end of the input. */
        public int readTag() throws ProtocolException {
            return position == limit ? 0 : (int) readVarint();
        }

        public long readVarint() throws ProtocolException {
            long result = 0;
            for (int shift = 0; shift < 64; shift += 7) {
                byte b = readByte();
                result |= (long) (b & 0x7F) << shift;
                if ((b & 0x80) == 0) {
                    return result;
                }
            }
            throw new ProtocolException("CodedInputStream encountered a malformed varint.");
        }

        public long readFixed(int byteCount) throws ProtocolException {
            long result = 0;
            for (int i = 0; i < byteCount; i++) {
                result |= (long) (readByte() & 0xFF) << (8 * i);
            }
            return result;
        }

        /** A reader over the next length-delimited field. */
        public Reader readDelimited() throws ProtocolException {
            int length = (int) readVarint();
            if (length < 0 || length > limit - position) {
                throw ProtocolException.truncated();
            }
            Reader nested = new Reader(buffer, position, position + length);
            position += length;
            return nested;
        }

        public String readString() throws ProtocolException {
            Reader field = readDelimited();
            return new String(buffer, field.position, field.limit - field.position, StandardCharsets.UTF_8);
        }

        public void skipField(int tag) throws ProtocolException {
            switch (tag & 7) {
                case 0:
                    readVarint();
                    break;
                case 1:
                    readFixed(8);
                    break;
                case 2:
                    readDelimited();
                    break;
                case 5:
                    readFixed(4);
                    break;
                default:
                    throw ProtocolException.invalidWireType();
            }
        }

        private byte readByte() throws ProtocolException {
            if (position == limit) {
                throw ProtocolException.truncated();
            }
            return buffer[position++];
        }
    }
}
