package unnamed;

import java.io.InputStream;
import java.io.OutputStream;

/**
 * Copies input to output on its own thread and closes both; kind 1 feeds the write end of a pipe
 * whose read end a content provider has handed out.
 */
public final class TransferThread extends Thread {
    public final int kind;
    public InputStream input;
    public OutputStream output;

    public TransferThread(int kind) {
        this.kind = kind;
    }

    @Override
    public void run() {
        byte[] buffer = new byte[8192];
        try {
            int n;
            while ((n = input.read(buffer)) >= 0) {
                output.write(buffer, 0, n);
            }
            output.flush();
        } catch (Exception e) {
            AppUtils.logError(3028, e);
        } finally {
            try {
                input.close();
            } catch (Exception ignored) {
            }
            try {
                output.close();
            } catch (Exception ignored) {
            }
        }
    }
}
