/*
 * Exception that also keeps the text after "errordetails=" in its message, with plus signs turned
 * into spaces.
 */
package unnamed;

public final class ErrorDetailsException extends Exception
{
    public String errorDetails;
    
    public ErrorDetailsException(final String message) {
        super(message);
        this.errorDetails = "";
        try {
            if (message.contains("errordetails=")) {
                // Offset 13 is the marker's length, so "a?errordetails=Bad+code" gives "Bad code".
                this.errorDetails = message.substring(message.indexOf("errordetails=") + 13).replace("+", " ");
            }
        }
        catch (Throwable t) {
            this.errorDetails = message;
        }
    }
}
