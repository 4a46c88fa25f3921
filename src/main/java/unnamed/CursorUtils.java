package unnamed;

import android.database.Cursor;

/**
 * Reading database columns and building short strings. An instance is a tag container load: the
 * request (its container spec) that the loader fetches from a saved or default resource.
 */
public class CursorUtils {

    public Object request;

    public CursorUtils() {
    }

    /** The column's value; null when the column holds NULL. */
    public static Integer getInteger(Cursor cursor, String column) {
        int index = cursor.getColumnIndex(column);
        return cursor.isNull(index) ? null : Integer.valueOf(cursor.getInt(index));
    }

    public static String concat(Object... parts) {
        StringBuilder sb = new StringBuilder();
        for (Object part : parts) {
            sb.append(part);
        }
        return sb.toString();
    }

    public static String join(Object... parts) {
        return concat(parts);
    }

    public static String joinNumber(int number, String prefix) {
        return prefix + number;
    }

    public static String buildName(int number, String prefix) {
        return prefix + number;
    }

    public static String appendField(StringBuilder sb, Object value, String end) {
        return sb.append(value).append(end).toString();
    }

    public static String appendAndBuild(StringBuilder sb, Object value, String end) {
        return appendField(sb, value, end);
    }
}
