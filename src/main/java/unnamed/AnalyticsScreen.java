package unnamed;

/** The screens the program reports to AnalyticsTracker when they open. */
public enum AnalyticsScreen {
    Screen_Home
}
