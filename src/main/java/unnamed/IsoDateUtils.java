package unnamed;

import android.util.Log;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.text.ParseException;
import java.util.ArrayList;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Dates as the database, the parcels and the services exchange them: ISO 8601 in UTC, so that
 * stored dates compare as strings. Also small checks and log helpers.
 */
public final class IsoDateUtils {

    public static final String FORMAT = "yyyy-MM-dd'T'HH:mm:ss'Z'";
    private static final String[] PARSE_FORMATS = {FORMAT, "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", "yyyy-MM-dd'T'HH:mm:ssXXX",
            "yyyy-MM-dd'T'HH:mm:ss.SSSXXX", "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd"};

    /** Whether the repeating receiver has been scheduled already. */
    public static Boolean receiverRegistered = Boolean.FALSE;

    private IsoDateUtils() {
    }

    private static SimpleDateFormat format(String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format;
    }

    /** null stays null. */
    public static String formatDate(Date date) {
        return date == null ? null : format(FORMAT).format(date);
    }

    /** null, empty and unreadable text give null. */
    public static Date parseDate(String text) {
        if (text == null || text.length() == 0) {
            return null;
        }
        for (String pattern : PARSE_FORMATS) {
            try {
                return format(pattern).parse(text);
            } catch (ParseException ignored) {
            }
        }
        return null;
    }

    public static int checkNonnegative(int value, String name) {
        if (value < 0) {
            throw new IllegalArgumentException(name + " cannot be negative but was: " + value);
        }
        return value;
    }

    /** Two little-endian bytes as one unsigned value. */
    public static int combineBytes(byte low, byte high) {
        return (low & 0xFF) | ((high & 0xFF) << 8);
    }

    /**
     * The Opus decoder's set-up data: the identification header, then the pre-skip (header bytes
     * 10-11, in 48 kHz samples) and the 80 ms seek pre-roll, each as nanoseconds in a native-order
     * long.
     */
    public static ArrayList<byte[]> buildHeaders(byte[] header) {
        long preSkipNanos = combineBytes(header[10], header[11]) * 1000000000L / 48000;
        ArrayList<byte[]> data = new ArrayList<>(3);
        data.add(header);
        data.add(ByteBuffer.allocate(8).order(ByteOrder.nativeOrder()).putLong(preSkipNanos).array());
        data.add(ByteBuffer.allocate(8).order(ByteOrder.nativeOrder()).putLong(80000000L).array());
        return data;
    }

    public static void logWarning(Object source, String message) {
        Log.w(source.getClass().getSimpleName(), message);
    }

    public static void warn(Object source, String format, Object... args) {
        Log.w(source.getClass().getSimpleName(), String.format(Locale.US, format, args));
    }
}
