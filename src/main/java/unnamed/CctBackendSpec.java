// Stand-in for a data transport internal (not served): the "cct" destination of events, by its
// two parts (an end point and a key). In this build no event leaves the device.
package unnamed;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public final class CctBackendSpec implements EncodingSpec {
    public static final Set<Encoding> SUPPORTED_ENCODINGS =
            Collections.unmodifiableSet(new HashSet<>(Arrays.asList(new Encoding("proto"), new Encoding("json"))));
    public final String firstPart;
    public final String secondPart;

    public CctBackendSpec(String firstPart, String secondPart) {
        this.firstPart = firstPart;
        this.secondPart = secondPart;
    }
}
