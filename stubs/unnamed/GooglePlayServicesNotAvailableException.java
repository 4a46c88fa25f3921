/*
 * Stand-in (not part of the program) for Google Play services' "Play services not available"
 * error: this build runs without the Play services app, so AdvertisingIdClient always throws it.
 */
package unnamed;

public final class GooglePlayServicesNotAvailableException extends Exception {
    public final int errorCode;

    public GooglePlayServicesNotAvailableException(int errorCode) {
        super("Google Play services not available (" + errorCode + ")");
        this.errorCode = errorCode;
    }
}
