package unnamed;

/**
 * A caller admitted to the media browser service: its display name, package and whether the
 * certificate is a release one, as read from the allowed-callers XML.
 */
public final class CallerInfo {
    public final String name;
    public final String packageName;
    public final boolean release;

    public CallerInfo(String name, String packageName, boolean release) {
        this.name = name;
        this.packageName = packageName;
        this.release = release;
    }
}
