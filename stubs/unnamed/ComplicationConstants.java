// Stand-in for the wearable support library (not served): its constants, under the renamed internal
// name that OmcServiceConnection reads.
package unnamed;

public final class ComplicationConstants {
    /** Version of the provider info service interface. */
    public static final int version = 1;

    private ComplicationConstants() {
    }
}
