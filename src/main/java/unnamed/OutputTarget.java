package unnamed;

import java.io.FilterOutputStream;
import java.io.OutputStream;

/**
 * The output stream a serializer writes a message into.
 */
public class OutputTarget extends FilterOutputStream {
    public OutputTarget(OutputStream out) {
        super(out);
    }
}
