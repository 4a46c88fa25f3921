/*
 * Passes an error code and a cause straight to CodedException, adding no state.
 */
package unnamed;

public final class WrappedException extends CodedException
{

    public WrappedException(int code, Throwable throwable)
    {
        super(code, throwable);
    }
}
