package unnamed;

/**
 * datatransport's Android device info, the type its encoder is registered under.
 */
public abstract class DeviceInfo {
    /** The platform version of this device. */
    public static final int sdkInt = android.os.Build.VERSION.SDK_INT;
}
