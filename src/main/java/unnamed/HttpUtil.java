package unnamed;

/**
 * Shared constants of the HTTP client.
 */
public final class HttpUtil {
    public static final byte[] EMPTY_BYTE_ARRAY = new byte[0];
    public static final byte[] emptyBytes = EMPTY_BYTE_ARRAY;
}
