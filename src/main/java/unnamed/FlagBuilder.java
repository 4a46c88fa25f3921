// Stand-in for a Play services internal (not served): builds measurement flags over one content
// Uri. No flag service is asked, so each flag keeps the default given here.
package unnamed;

import android.net.Uri;
import java.util.HashMap;
import java.util.Map;

public final class FlagBuilder {
    public final Uri uri;
    /** Two options the callers pass; with no flag service they change nothing. */
    public final boolean firstOption;
    public final boolean secondOption;
    public final Map<String, Object> defaults = new HashMap<>();

    public FlagBuilder(Uri uri, boolean firstOption, boolean secondOption) {
        this.uri = uri;
        this.firstOption = firstOption;
        this.secondOption = secondOption;
    }

    public BooleanFlag createBoolean(String name, boolean defaultValue) {
        defaults.put(name, defaultValue);
        return new BooleanFlag();
    }

    public Long createLong(String name, long defaultValue) {
        defaults.put(name, defaultValue);
        return defaultValue;
    }
}
