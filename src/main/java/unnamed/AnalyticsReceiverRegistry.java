package unnamed;

/**
 * Takes the receiver that analytics breadcrumbs are handed to.
 */
public interface AnalyticsReceiverRegistry {
    void setAnalyticsReceiver(CoreBreadcrumbHandler receiver);
}
