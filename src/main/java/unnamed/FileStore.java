// Stand-in for a crash-reporting internal (not served): the store of a session's metadata, as
// files of the given file system. Nothing is sent.
package unnamed;

import android.util.Log;

import org.json.JSONArray;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.Collection;

public final class FileStore {
    public final CrashlyticsFileSystem fileSystem;

    public FileStore(CrashlyticsFileSystem fileSystem) {
        this.fileSystem = fileSystem;
    }

    /** Writes values as a JSON array to the file name in the session's folder. */
    public void write(String sessionId, String name, Collection<String> values) {
        File file = fileSystem.getFile(sessionId, name);
        try (Writer writer = new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8)) {
            writer.write(new JSONArray(values).toString());
        } catch (IOException e) {
            Log.w("FirebaseCrashlytics", "Error serializing key/value metadata.", e);
        }
    }
}
