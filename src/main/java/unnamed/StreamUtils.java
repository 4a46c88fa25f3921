package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.ServiceConnection;

import java.io.Closeable;
import java.net.HttpURLConnection;

/**
 * Closing streams and connections, unbinding services and unregistering receivers without letting
 * a failure escape, plus the argument and state checks of the media parsers.
 */
public final class StreamUtils {

    private StreamUtils() {
    }

    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Throwable ignored) {
            }
        }
    }

    public static void closeInput(Closeable input) {
        closeQuietly(input);
    }

    public static void closeInputQuietly(Closeable input) {
        closeQuietly(input);
    }

    public static void closeOutput(Closeable output) {
        closeQuietly(output);
    }

    public static void closeOutputQuietly(Closeable output) {
        closeQuietly(output);
    }

    public static void disconnect(HttpURLConnection connection) {
        if (connection != null) {
            try {
                connection.disconnect();
            } catch (Throwable ignored) {
            }
        }
    }

    /** Unbinds the connection; a connection that is not bound (IllegalArgumentException) is ignored. */
    public static void unbindQuietly(Context context, ServiceConnection connection) {
        if (context != null && connection != null) {
            try {
                context.unbindService(connection);
            } catch (Throwable ignored) {
            }
        }
    }

    public static void unbindSafely(Context context, ServiceConnection connection) {
        unbindQuietly(context, connection);
    }

    public static void safeUnbindService(Context context, ServiceConnection connection) {
        unbindQuietly(context, connection);
    }

    public static void unbind(Context context, ServiceConnection connection) {
        unbindQuietly(context, connection);
    }

    public static void unbindService(Context context, ServiceConnection connection) {
        unbindQuietly(context, connection);
    }

    public static void unbindServiceCallback(Context context, ServiceConnection connection) {
        unbindQuietly(context, connection);
    }

    public static void unbindServiceQuietly(Context context, ServiceConnection connection) {
        unbindQuietly(context, connection);
    }

    public static void unbindServiceSafely(Context context, ServiceConnection connection) {
        unbindQuietly(context, connection);
    }

    /** Unregisters the receiver; one that is not registered is ignored. */
    public static void unregisterQuietly(Context context, BroadcastReceiver receiver) {
        if (context != null && receiver != null) {
            try {
                context.unregisterReceiver(receiver);
            } catch (Throwable ignored) {
            }
        }
    }

    public static void unregister(Context context, BroadcastReceiver receiver) {
        unregisterQuietly(context, receiver);
    }

    public static void unregisterReceiver(Context context, BroadcastReceiver receiver) {
        unregisterQuietly(context, receiver);
    }

    public static void unregisterReceiverSafely(Context context, BroadcastReceiver receiver) {
        unregisterQuietly(context, receiver);
    }

    public static void safeUnregisterReceiver(Context context, BroadcastReceiver receiver) {
        unregisterQuietly(context, receiver);
    }

    public static void checkArgument(boolean expression) {
        if (!expression) {
            throw new IllegalArgumentException();
        }
    }

    public static void checkState(boolean expression) {
        if (!expression) {
            throw new IllegalStateException();
        }
    }

    public static <T> T checkNotNull(T reference) {
        if (reference == null) {
            throw new NullPointerException();
        }
        return reference;
    }

    public static <T> T checkStateNotNull(T reference) {
        if (reference == null) {
            throw new IllegalStateException();
        }
        return reference;
    }

    /** The parser's format must have been read from the identification header first. */
    public static <T> T requireFormat(T format) {
        return checkStateNotNull(format);
    }

    /** A status number the settings message does not know reads as 0 (unrecognized). */
    public static int resolveStatus(int status) {
        return status >= 1 && status <= 3 ? status : 0;
    }
}
