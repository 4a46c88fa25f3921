package unnamed;

/**
 * An error reported with a message.
 */
public class BaseError extends Exception {
    public BaseError(String message) {
        super(message);
    }
}
