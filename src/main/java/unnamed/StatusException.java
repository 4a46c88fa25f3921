/*
 * Throwable that carries an integer status code alongside its message.
 */
package unnamed;

public final class StatusException extends Throwable {
    /**
     * Set once in the constructor; fillInStackTrace reads it, but every value takes the same
     * branch.
     */
    public final int code;
    public StatusException(String message,int code) {
        super(message);
        this.code = code;
    }

    // Stack traces are never captured, whatever the code
    @Override
    public Throwable fillInStackTrace()
    {   int currentCode = this.code;
        synchronized(this)
        {
            switch (currentCode)
            {
                default:
                    return this;

            }
        }
    }
}
