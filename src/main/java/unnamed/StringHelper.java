package unnamed;

/**
 * Names of the app's setting values as they are stored in the preferences.
 */
public final class StringHelper {

    private StringHelper() {
    }

    /** The stored name of a headset navigation mode: 1 Skip15, 2 MediaMarker, 3 PlayPause. */
    public static String headsetNavModeName(int headsetNavMode) {
        switch (headsetNavMode) {
            case 1:
                return "Skip15";
            case 2:
                return "MediaMarker";
            case 3:
                return "PlayPause";
            default:
                throw new IllegalArgumentException("headset navigation mode " + headsetNavMode);
        }
    }
}
