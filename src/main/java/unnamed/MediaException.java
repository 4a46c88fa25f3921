package unnamed;

/**
 * A title's file could not be read or added to the library; carries only the cause's message.
 */
public final class MediaException extends Exception {
    public MediaException(final String message) {
        super(message);
    }
}
