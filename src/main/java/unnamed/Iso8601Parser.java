package unnamed;

import android.net.Uri;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Parses the first line of a time server's answer, an ISO 8601 date-time such as
 * 2014-06-19T23:07:42.499Z or 2014-06-19T23:07:42+02:00, into milliseconds since the epoch.
 */
public final class Iso8601Parser {
    public static final Pattern TIMESTAMP = Pattern.compile(
            "(\\d\\d\\d\\d)-(\\d\\d)-(\\d\\d)[Tt](\\d\\d):(\\d\\d):(\\d\\d)(?:\\.(\\d+))?(?:([Zz])|([+-])(\\d\\d):?(\\d\\d))?");

    public Long parse(Uri uri, InputStream inputStream) throws IOException {
        String line = new BufferedReader(new InputStreamReader(inputStream, StandardCharsets.UTF_8)).readLine();
        Matcher m = (line == null) ? null : TIMESTAMP.matcher(line.trim());
        if (m == null || !m.matches()) {
            throw new IOException("Couldn't parse timestamp: " + line);
        }
        Calendar calendar = new GregorianCalendar(TimeZone.getTimeZone("UTC"));
        calendar.clear();
        calendar.set(Integer.parseInt(m.group(1)), Integer.parseInt(m.group(2)) - 1, Integer.parseInt(m.group(3)),
                Integer.parseInt(m.group(4)), Integer.parseInt(m.group(5)), Integer.parseInt(m.group(6)));
        long timeMs = calendar.getTimeInMillis();
        if (m.group(7) != null) {
            String fraction = (m.group(7) + "00").substring(0, 3);
            timeMs += Integer.parseInt(fraction);
        }
        if (m.group(9) != null) {
            long offsetMs = (Integer.parseInt(m.group(10)) * 60L + Integer.parseInt(m.group(11))) * 60000L;
            timeMs -= "-".equals(m.group(9)) ? -offsetMs : offsetMs;
        }
        return timeMs;
    }
}
