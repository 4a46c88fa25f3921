// Stand-in for a crash-reporting internal (not served): a state of a session's user data that
// CrashlyticsFileSystem keeps; kind tells which, flag whether it changed.
package unnamed;

public final class StateHolder {
    public final int kind;
    public boolean flag;

    public StateHolder(int kind, boolean flag) {
        this.kind = kind;
        this.flag = flag;
    }
}
