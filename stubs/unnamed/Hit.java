// Stand-in for a Play services analytics internal (not served): one analytics hit, its
// parameters, when it was made and whether it goes to the alternate path.
package unnamed;

import java.util.Map;

public final class Hit {
    public final Map params;
    public final long timestamp;
    public final boolean useAlternatePath;

    public Hit(Map params, long timestamp, boolean useAlternatePath) {
        this.params = params;
        this.timestamp = timestamp;
        this.useAlternatePath = useAlternatePath;
    }
}
