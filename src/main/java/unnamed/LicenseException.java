package unnamed;

/**
 * A title's licence could not be acquired or read: the licence server refused it or answered
 * with something that is not a licence. The message is shown to the user.
 */
public final class LicenseException extends Exception {
    public LicenseException(String message) {
        super(message);
    }
}
