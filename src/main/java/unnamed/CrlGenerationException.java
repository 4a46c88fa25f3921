/*
 * A CRLException that can carry a cause. getCause returns the cause whatever the kind. The
 * exception-cause constructor sets kind 2, and the IOException constructor sets kind 3 with a
 * fixed message.
 */
package unnamed;

import java.io.IOException;
import java.security.cert.CRLException;

public final class CrlGenerationException extends CRLException {
    public final int kind;
    public Throwable cause;

    /**
     * Leaves cause null, so getCause returns null unless the public cause field is assigned later.
     */
    public CrlGenerationException(String message, int uncoverCause) {
        super(message);
        this.kind = uncoverCause;
    }

    /**
     * Return the underlying cause of this exception if available.
     *
     * @return the cause or null if not set
     */
    @Override
    public final Throwable getCause() {
        switch (this.kind) {
            case 0:
                return this.cause;
            case 1:
                return this.cause;
            case 2:
                return this.cause;
            default:
                return this.cause;
        }
    }

    public CrlGenerationException(String message, Exception cause) {
        super(message);
        this.kind = 2;
        this.cause = cause;
    }

    public CrlGenerationException(IOException cause) {
        super("cannot generate CRL encoding");
        this.kind = 3;
        this.cause = cause;
    }
}
