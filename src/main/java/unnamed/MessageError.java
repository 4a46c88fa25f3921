/*
 * Error type that carries only a message, passed on to BaseError.
 */
package unnamed;

public final class MessageError extends BaseError {
    public MessageError(String str) {
        super(str);
    }
}
