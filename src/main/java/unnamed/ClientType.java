package unnamed;

/**
 * datatransport's client type (the Android client).
 */
public enum ClientType {
    UNKNOWN, ANDROID_FIREBASE
}
