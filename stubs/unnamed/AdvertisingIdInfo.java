/*
 * Stand-in (not part of the program) for Google Play services' advertising id answer: the id and
 * whether the user limits ad tracking.
 */
package unnamed;

public final class AdvertisingIdInfo {
    public final String id;
    public final boolean limitAdTrackingEnabled;

    public AdvertisingIdInfo(String id, boolean limitAdTrackingEnabled) {
        this.id = id;
        this.limitAdTrackingEnabled = limitAdTrackingEnabled;
    }
}
