package unnamed;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/**
 * protobuf-lite's Internal charset constants.
 */
public final class ProtoCharsets {
    public static final Charset UTF_8 = StandardCharsets.UTF_8;


    private ProtoCharsets() {
    }
}
