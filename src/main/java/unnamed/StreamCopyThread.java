package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * A background thread. Kind 0 copies input to output to the end and closes both, so the reader
 * of output sees its end.
 */
public class StreamCopyThread extends Thread {

    public final int kind;
    public InputStream input;
    public OutputStream output;

    public StreamCopyThread(int kind) {
        this.kind = kind;
    }

    @Override
    public void run() {
        byte[] buffer = new byte[8192];
        try {
            int read;
            while ((read = input.read(buffer)) > 0) {
                output.write(buffer, 0, read);
            }
            output.flush();
        } catch (IOException e) {
            AppUtils.logError(2027, e);
        } finally {
            try {
                input.close();
            } catch (IOException ignored) {
            }
            try {
                output.close();
            } catch (IOException ignored) {
            }
        }
    }
}
