package unnamed;

import java.io.IOException;

/**
 * protobuf-lite's InvalidProtocolBufferException: the bytes are not a valid message.
 */
public class ProtocolException extends IOException {
    public ProtocolException(String message) {
        super(message);
    }

    public static ProtocolException invalidWireType() {
        return new ProtocolException("Protocol message tag had invalid wire type.");
    }

    public static ProtocolException truncated() {
        return new ProtocolException("While parsing a protocol message, the input ended unexpectedly in the middle of a field.");
    }
}
