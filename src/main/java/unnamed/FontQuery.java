package unnamed;

import java.util.List;

/** A request to a fonts provider: its authority and package, the query and the expected certificates. */
public final class FontQuery {
    public final Object authority;
    public final Object packageName;
    public final Object query;
    public final Object certificates;

    public FontQuery(String authority, String packageName, String query, List certificates) {
        this.authority = authority;
        this.packageName = packageName;
        this.query = query;
        this.certificates = certificates;
    }
}
