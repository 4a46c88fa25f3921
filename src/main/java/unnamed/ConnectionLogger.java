package unnamed;

import android.util.Log;

/** Logs what happens to a client connection, under its tag. */
public final class ConnectionLogger {
    public final String tag;

    public ConnectionLogger(String tag) {
        this.tag = tag;
    }

    public void log(String message) {
        Log.i(this.tag, message);
    }
}
