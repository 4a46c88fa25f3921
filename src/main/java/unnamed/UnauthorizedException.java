package unnamed;

/**
 * The account API answered 401: the access token is no longer accepted.
 */
public final class UnauthorizedException extends ApiException {
    public UnauthorizedException() {
        super("Unauthorized");
    }
}
