package unnamed;

/**
 * The account API answered 410: the user account no longer exists.
 */
public final class UserGoneException extends ApiException {
    public UserGoneException(String message) {
        super(message);
    }
}
