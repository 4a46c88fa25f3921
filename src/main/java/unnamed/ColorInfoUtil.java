package unnamed;

/**
 * Maps the ISO/IEC 23091-2 colour codes of a video track to the player's colour constants
 * (-1 when there is none): transfer 1, 6 and 7 are SDR (3), 16 is ST 2084 (6), 18 is HLG (7);
 * primaries 1 are BT.709 (1), 4 to 7 BT.601 (2), 9 BT.2020 (6).
 */
public final class ColorInfoUtil {
    private ColorInfoUtil() {
    }

    public static int mapTransfer(int isoTransfer) {
        switch (isoTransfer) {
            case 1:
            case 6:
            case 7:
                return 3;
            case 16:
                return 6;
            case 18:
                return 7;
            default:
                return -1;
        }
    }

    public static int mapColorSpace(int isoPrimaries) {
        switch (isoPrimaries) {
            case 1:
                return 1;
            case 4:
            case 5:
            case 6:
            case 7:
                return 2;
            case 9:
                return 6;
            default:
                return -1;
        }
    }
}
