package unnamed;

/** The profile-install callback as MultiTypeHolder plays it: results, and the diagnostic it logs. */
public interface InstallCallback extends ProfileCallback {
    void logCompressed();
}
