package unnamed;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;

/**
 * protobuf-lite's coded output stream: writes tags and values in the protobuf wire format into a
 * buffer that is drained into the output stream when it fills and on flush.
 */
public class ProtoOutput {
    /** The field writers over this output that schemas write through. */
    public Object wrapper;
    public Object fieldWriter;
    public int position;
    private final OutputStream out;
    private final byte[] buffer;

    public ProtoOutput(OutputStream out, int bufferSize) {
        this.out = out;
        // Room for at least two varints, as the library keeps.
        this.buffer = new byte[Math.max(bufferSize, 20)];
    }

    public static int varint32Size(int value) {
        return value < 0 ? 5 : varintBytes(value);
    }

    private static int varintBytes(long value) {
        int size = 1;
        while ((value & ~0x7FL) != 0) {
            value >>>= 7;
            size++;
        }
        return size;
    }

    public static int varint64Size(long value) {
        return varintBytes(value);
    }

    public static int tagSize(int fieldNumber) {
        return varintBytes((fieldNumber << 3) & 0xFFFFFFFFL);
    }

    public static int fixed32Size(int fieldNumber) {
        return tagSize(fieldNumber) + 4;
    }

    public static int fixed64Size(int fieldNumber) {
        return tagSize(fieldNumber) + 8;
    }

    public static int uint64Size(int fieldNumber, long value) {
        return tagSize(fieldNumber) + varintBytes(value);
    }

    public static int bytesSize(int fieldNumber, ProtoBytes value) {
        return tagSize(fieldNumber) + varintBytes(value.size()) + value.size();
    }

    public static int stringSize(int fieldNumber, String value) {
        int length = value.getBytes(StandardCharsets.UTF_8).length;
        return tagSize(fieldNumber) + varintBytes(length) + length;
    }

    public static int messageSize(int fieldNumber, int size) {
        return tagSize(fieldNumber) + varintBytes(size) + size;
    }

    public void writeRawByte(byte value) {
        if (position == buffer.length) {
            drain();
        }
        buffer[position++] = value;
    }

    public void writeRawBytes(byte[] value, int offset, int length) {
        for (int i = 0; i < length; i++) {
            writeRawByte(value[offset + i]);
        }
    }

    public void writeVarint32(int value) {
        writeVarint64(value & 0xFFFFFFFFL);
    }

    public void writeVarint64(long value) {
        while ((value & ~0x7FL) != 0) {
            writeRawByte((byte) ((value & 0x7F) | 0x80));
            value >>>= 7;
        }
        writeRawByte((byte) value);
    }

    public void writeTag(int fieldNumber, int wireType) {
        writeVarint32((fieldNumber << 3) | wireType);
    }

    public void writeInt32(int fieldNumber, int value) {
        writeTag(fieldNumber, 0);
        // A negative int32 is sign-extended to ten bytes so 64-bit readers see the same number.
        if (value >= 0) {
            writeVarint32(value);
        } else {
            writeVarint64(value);
        }
    }

    public void writeUInt32(int fieldNumber, int value) {
        writeTag(fieldNumber, 0);
        writeVarint32(value);
    }

    public void writeUInt64(int fieldNumber, long value) {
        writeTag(fieldNumber, 0);
        writeVarint64(value);
    }

    public void writeVarint64Field(int fieldNumber, long value) {
        writeUInt64(fieldNumber, value);
    }

    public void writeBool(int fieldNumber, boolean value) {
        writeTag(fieldNumber, 0);
        writeRawByte(value ? (byte) 1 : (byte) 0);
    }

    public void writeFixed32(int fieldNumber, int value) {
        writeTag(fieldNumber, 5);
        for (int i = 0; i < 4; i++) {
            writeRawByte((byte) (value >> (8 * i)));
        }
    }

    public void writeFixed32Field(int fieldNumber, int value) {
        writeFixed32(fieldNumber, value);
    }

    public void writeFixed64(int fieldNumber, long value) {
        writeTag(fieldNumber, 1);
        for (int i = 0; i < 8; i++) {
            writeRawByte((byte) (value >> (8 * i)));
        }
    }

    public void writeFixed64Field(int fieldNumber, long value) {
        writeFixed64(fieldNumber, value);
    }

    public void writeBytes(int fieldNumber, ProtoBytes value) {
        writeTag(fieldNumber, 2);
        int size = value.size();
        writeVarint32(size);
        for (int i = 0; i < size; i++) {
            writeRawByte(value.byteAt(i));
        }
    }

    public void writeString(int fieldNumber, String value) {
        byte[] bytes = value.getBytes(StandardCharsets.UTF_8);
        writeTag(fieldNumber, 2);
        writeVarint32(bytes.length);
        writeRawBytes(bytes, 0, bytes.length);
    }

    /** Writes a length-delimited message whose fields the schema writes through the wrapper. */
    public void writeMessage(int fieldNumber, Object message, ProtoSchema schema) {
        writeTag(fieldNumber, 2);
        writeVarint32(schema.getSerializedSize(message));
        schema.writeTo(message, wrapper);
    }

    public void flush() throws IOException {
        if (position > 0) {
            out.write(buffer, 0, position);
            position = 0;
        }
        out.flush();
    }

    private void drain() {
        try {
            out.write(buffer, 0, position);
            position = 0;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
