package unnamed;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Formats the time of the daily system check as it is stored in the preferences: UTC, in the
 * "yyyy-MM-dd'T'HH:mm:ss'Z'" form the app's other stored times use.
 */
public final class DateFormatter {

    private DateFormatter() {
    }

    public static String format(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(date);
    }
}
