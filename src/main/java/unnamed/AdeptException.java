package unnamed;

/**
 * An Adobe DRM (ADEPT) failure. errorCode is the app's error number for the step that failed
 * (2001 service info, 2003 activation post, 2010 fulfilment ...), logged and shown with the
 * message.
 */
public final class AdeptException extends Exception {
    public final int errorCode;

    public AdeptException(String message, int errorCode) {
        super(message);
        this.errorCode = errorCode;
    }
}
