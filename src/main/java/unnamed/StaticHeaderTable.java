package unnamed;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * HPACK's static table (RFC 7541, appendix A): the header names by their 0-based index, and the
 * index of each name's first entry.
 */
public final class StaticHeaderTable {
    static final String[] NAMES = {
            ":authority", ":method", ":method", ":path",
            ":path", ":scheme", ":scheme", ":status",
            ":status", ":status", ":status", ":status",
            ":status", ":status", "accept-charset", "accept-encoding",
            "accept-language", "accept-ranges", "accept", "access-control-allow-origin",
            "age", "allow", "authorization", "cache-control",
            "content-disposition", "content-encoding", "content-language", "content-length",
            "content-location", "content-range", "content-type", "cookie",
            "date", "etag", "expect", "expires",
            "from", "host", "if-match", "if-modified-since",
            "if-none-match", "if-range", "if-unmodified-since", "last-modified",
            "link", "location", "max-forwards", "proxy-authenticate",
            "proxy-authorization", "range", "referer", "refresh",
            "retry-after", "server", "set-cookie", "strict-transport-security",
            "transfer-encoding", "user-agent", "vary", "via",
            "www-authenticate"
    };
    public static final Map<Base64Encoder, Integer> nameIndex;

    static {
        Map<Base64Encoder, Integer> index = new LinkedHashMap<>();
        for (int i = 0; i < NAMES.length; i++) {
            index.putIfAbsent(Base64Encoder.encodeUtf8(NAMES[i]), i);
        }
        nameIndex = Collections.unmodifiableMap(index);
    }

    private StaticHeaderTable() {
    }
}
