package unnamed;

/**
 * The account API answered 404: the requested resource does not exist.
 */
public final class NotFoundException extends ApiException {
    public NotFoundException(String message) {
        super(message);
    }
}
