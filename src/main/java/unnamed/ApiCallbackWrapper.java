// Stand-in for a Google Play services internal (not served): the callbacks of one API's client,
// which ConnectionManager points at itself.
package unnamed;

public final class ApiCallbackWrapper {
    public ConnectionResultListener callbacks;
}
