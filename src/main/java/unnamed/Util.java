package unnamed;

import android.os.Handler;

import java.util.Collections;
import java.util.List;

/**
 * Media helpers under the short and renamed names the players' classes call them by; each does
 * what the media library's Util member of the same role does.
 */
public class Util {

    /** The device's API level, under each name it is read by. */
    public static final int a = com.google.android.exoplayer2.util.Util.SDK_INT;
    public static final int sdkInt = a;
    public static final int sdkVersion = a;

    public static final byte[] emptyBytes = new byte[0];

    public Util() {
    }

    /** Whether both are null or equal. */
    public static boolean a(Object first, Object second) {
        return first == null ? second == null : first.equals(second);
    }

    public static boolean areEqual(Object first, Object second) {
        return a(first, second);
    }

    /**
     * The index of the largest element not above value (below it when inclusive is false) in a
     * sorted array, or 0 when there is none.
     */
    public static int f(long[] array, long value, boolean inclusive) {
        return com.google.android.exoplayer2.util.Util.binarySearchFloor(array, value, inclusive, true);
    }

    public static int binarySearchFloor(int[] array, int value, boolean inclusive, boolean stayInBounds) {
        return com.google.android.exoplayer2.util.Util.binarySearchFloor(array, value, inclusive, stayInBounds);
    }

    /**
     * The index of the largest element below value in a sorted list, or of the first element equal
     * to it when inclusive is set; -1 when there is none.
     */
    public static int binarySearchFloor(List list, Long value, boolean inclusive) {
        int index = Collections.binarySearch(list, value);
        if (index < 0) {
            return -(index + 2);
        }
        do {
            index--;
        } while (index >= 0 && ((Comparable) list.get(index)).compareTo(value) == 0);
        return inclusive ? index + 1 : index;
    }

    public static long constrainValue(long value, long min, long max) {
        return Math.max(min, Math.min(value, max));
    }

    /** The CRC-32/MPEG-2 of bytes from start up to end, starting from initialValue. */
    public static int crc32(int start, byte[] bytes, int end, int initialValue) {
        return com.google.android.exoplayer2.util.Util.crc32(bytes, start, end, initialValue);
    }

    /** Runs runnable on the handler's thread: at once when already on it, else posted. */
    public static boolean post(Handler handler, Runnable runnable) {
        return com.google.android.exoplayer2.util.Util.postOrRun(handler, runnable);
    }

    /** The output channel mask for a channel count, or 0 when there is none. */
    public static int toChannelMask(int channelCount) {
        return com.google.android.exoplayer2.util.Util.getAudioTrackChannelConfig(channelCount);
    }
}
