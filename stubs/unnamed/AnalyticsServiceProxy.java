// Stand-in for a Play services analytics internal (not served): the proxy of the analytics
// service; hits handed to it are kept locally and sent nowhere.
package unnamed;

public final class AnalyticsServiceProxy extends BaseProxy {
    public AnalyticsServiceProxy() {
        super("com.google.android.gms.analytics.internal.IAnalyticsService");
    }
}
