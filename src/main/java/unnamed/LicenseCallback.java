package unnamed;

/**
 * A one-argument function (CursorIdMapper maps a cursor row to its request with it).
 */
public interface LicenseCallback {
    Object apply(Object object);
}
