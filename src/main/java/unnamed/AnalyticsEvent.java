package unnamed;

/** The events the program's screens report to AnalyticsTracker. */
public enum AnalyticsEvent {
    Title_Open
}
