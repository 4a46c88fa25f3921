package unnamed;

/**
 * The value class of a DeviceInfo.
 */
public final class DeviceInfoValue extends DeviceInfo {
}
