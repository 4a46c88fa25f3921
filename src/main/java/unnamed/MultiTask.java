package unnamed;

import java.io.File;
import java.io.FileInputStream;

/**
 * A task run on a resource store's executor; kind 19 reads the saved copy of a container
 * resource (the store's file for the key) into result, which stays null when there is none.
 */
public final class MultiTask implements Runnable {
    public final Object store;
    public final Object key;
    public final Object callback;
    public final int kind;
    public final boolean flag;
    public byte[] result;

    public MultiTask(Object store, Object key, Object callback, int kind, boolean flag) {
        this.store = store;
        this.key = key;
        this.callback = callback;
        this.kind = kind;
        this.flag = flag;
    }

    @Override
    public void run() {
        if (kind != 19) {
            return;
        }
        File file = ((ResourceStore) store).getResourceFile((String) key);
        if (file == null || !file.exists()) {
            return;
        }
        try (FileInputStream in = new FileInputStream(file)) {
            byte[] bytes = new byte[(int) file.length()];
            int read = 0;
            while (read < bytes.length) {
                int n = in.read(bytes, read, bytes.length - read);
                if (n < 0) break;
                read += n;
            }
            result = bytes;
        } catch (Exception e) {
            CryptoUtils.logVerbose("Failed to read the saved resource: " + e.getMessage());
        }
    }
}
