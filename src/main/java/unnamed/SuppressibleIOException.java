/*
 * Unchecked wrapper that keeps the original IOException in ioException. At class load it looks up
 * Throwable.addSuppressed by reflection, and stores null if the lookup throws.
 */
package unnamed;

import java.io.IOException;
import java.lang.reflect.Method;

public final class SuppressibleIOException extends RuntimeException {
    public static final Method addSuppressedMethod;

    public IOException ioException;

    static {
        Method method;
        try {
            method = Throwable.class.getDeclaredMethod("addSuppressed", Throwable.class);
        } catch (Exception unused) {
            method = null;
        }
        addSuppressedMethod = method;
    }

    public SuppressibleIOException(IOException ioException) {
        super(ioException);
        this.ioException = ioException;
    }
}
