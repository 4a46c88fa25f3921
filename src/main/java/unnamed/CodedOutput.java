package unnamed;

import java.util.logging.Logger;

/**
 * protobuf-lite's coded output stream over an output stream, with a buffer of the given size
 * (datastore's copy of the library).
 */
public final class CodedOutput extends ProtoOutput {
    public static final Logger logger = Logger.getLogger(CodedOutput.class.getName());

    public CodedOutput(OutputTarget output, int bufferSize) {
        super(output, bufferSize);
    }
}
