package unnamed;

import android.util.Log;

import com.brivavan.mobile.android.mediaconsole.R;

import java.util.List;

/**
 * String building, and the helpers of the enums that are kept as ints: a value is the constant's
 * ordinal plus one, 0 stands for none. The media formats (MediaNugget.state, contentFormat) are
 * 1 MP3, 2 streaming video, 3 WMA audio, 4 WMV video, 5 Adobe EPUB, 6 open EPUB, 7 unsupported;
 * the collection sort types 1 expiration, 2 recent, 3 title.
 */
public final class StringUtils {

    public static final String[] FORMAT_NAMES = {"MP3", "StreamingVideo", "WMA", "WMV", "AdobeEPUB", "OpenEPUB", "Unsupported"};
    public static final String[] SORT_NAMES = {"Expiration", "Recent", "Title"};

    private StringUtils() {
    }

    /** The values of an enum with count constants: 1 .. count. */
    public static int[] values(int count) {
        int[] values = new int[count];
        for (int i = 0; i < count; i++) {
            values[i] = i + 1;
        }
        return values;
    }

    public static int[] enumValues(int count) {
        return values(count);
    }

    /** The ordinal of an enum value; 0 (none) has none. */
    public static int ordinalOf(int value) {
        if (value == 0) {
            throw new NullPointerException();
        }
        return value - 1;
    }

    public static int ordinal(int value) {
        return ordinalOf(value);
    }

    public static int rank(int value) {
        return ordinalOf(value);
    }

    public static int toKind(int state) {
        return ordinalOf(state);
    }

    public static int toStateIndex(int state) {
        return ordinalOf(state);
    }

    public static int sortIndexOf(int sortType) {
        return ordinalOf(sortType);
    }

    public static boolean isSame(int a, int b) {
        return a == b;
    }

    public static boolean isEqual(int a, int b) {
        return a == b;
    }

    public static boolean matches(int a, int b) {
        return a == b;
    }

    public static boolean matchesState(int a, int b) {
        return a == b;
    }

    public static boolean matchesStatus(int a, int b) {
        return a == b;
    }

    public static boolean hasFlag(int a, int b) {
        return a == b;
    }

    private static String nameOf(String[] names, int value) {
        return value == 0 ? null : names[value - 1];
    }

    private static int valueOf(String[] names, String name) {
        if (name != null) {
            for (int i = 0; i < names.length; i++) {
                if (names[i].equals(name)) {
                    return i + 1;
                }
            }
        }
        return 0;
    }

    public static String stateName(int state) {
        return nameOf(FORMAT_NAMES, state);
    }

    public static String toStateName(int state) {
        return nameOf(FORMAT_NAMES, state);
    }

    public static int stateValue(String name) {
        return valueOf(FORMAT_NAMES, name);
    }

    public static String contentFormatName(int format) {
        return nameOf(FORMAT_NAMES, format);
    }

    public static int parseContentFormat(String name) {
        return valueOf(FORMAT_NAMES, name);
    }

    public static String sortTypeName(int sortType) {
        return nameOf(SORT_NAMES, sortType);
    }

    /** An unknown name sorts by recent use. */
    public static int parseSortType(String name) {
        int value = valueOf(SORT_NAMES, name);
        return value == 0 ? 2 : value;
    }

    public static int applySortType(String name) {
        return parseSortType(name);
    }

    /** The storage choice's radio button: 1 device memory, 2 default external storage, 3 SD card. */
    public static int getRadioId(int storageSetting) {
        switch (storageSetting) {
            case 2:
                return R.id.radioOther;
            case 3:
                return R.id.radioSdCard;
            default:
                return R.id.radioDevice;
        }
    }

    /** The element count places from the end: 1 is the last. */
    public static Object getFromEnd(List list, int count) {
        return list.get(list.size() - count);
    }

    public static Object getItemAt(List list, int countFromEnd) {
        return getFromEnd(list, countFromEnd);
    }

    public static String concat(Object... parts) {
        StringBuilder sb = new StringBuilder();
        for (Object part : parts) {
            sb.append(part);
        }
        return sb.toString();
    }

    public static String combine(Object... parts) {
        return concat(parts);
    }

    public static String join(Object... parts) {
        return concat(parts);
    }

    public static String buildString(StringBuilder sb, Object... parts) {
        for (Object part : parts) {
            sb.append(part);
        }
        return sb.toString();
    }

    public static String finishDeviceInfo(StringBuilder sb, Object... parts) {
        return buildString(sb, parts);
    }

    public static StringBuilder concatToBuilder(Object... parts) {
        StringBuilder sb = new StringBuilder();
        for (Object part : parts) {
            sb.append(part);
        }
        return sb;
    }

    public static StringBuilder newBuilder(String start) {
        return new StringBuilder(start);
    }

    public static String concatInt(int value, String prefix) {
        return prefix + value;
    }

    /** Text then separator then more; an empty text gives just the rest. */
    public static String joinWithSeparator(String text, String separator, String more) {
        return text == null || text.length() == 0 ? more : text + separator + more;
    }

    public static String appendMessage(Throwable e, StringBuilder sb) {
        return sb.append(e.getMessage()).toString();
    }

    public static String withMessage(Throwable e, StringBuilder sb) {
        return appendMessage(e, sb);
    }

    public static void logValueWarning(int value, String message, String tag) {
        Log.w(tag, message + value);
    }
}
