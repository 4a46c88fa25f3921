/*
 * Stand-in (not part of the program) for Google Play services' advertising id answer: the id and
 * whether the user limits ad tracking.
 */
package unnamed;

public final class AdvertisingIdInfo {
    public final String id;
    public final boolean limitTracking;

    public AdvertisingIdInfo(String id, boolean limitTracking) {
        this.id = id;
        this.limitTracking = limitTracking;
    }
}
