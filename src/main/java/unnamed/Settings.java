package unnamed;

/** Crash-report settings: when they expire (ms), session and feature parts, upload rate and backoff. */
public final class Settings {
    public final long expiresAtMillis;
    public final SessionSettings session;
    public final FeatureSettings features;
    public final double onDemandUploadRatePerMinute;
    public final double onDemandBackoffBase;
    public final int onDemandBackoffStepDurationSeconds;

    public Settings(long expiresAtMillis, SessionSettings session, FeatureSettings features,
                    double onDemandUploadRatePerMinute, double onDemandBackoffBase,
                    int onDemandBackoffStepDurationSeconds) {
        this.expiresAtMillis = expiresAtMillis;
        this.session = session;
        this.features = features;
        this.onDemandUploadRatePerMinute = onDemandUploadRatePerMinute;
        this.onDemandBackoffBase = onDemandBackoffBase;
        this.onDemandBackoffStepDurationSeconds = onDemandBackoffStepDurationSeconds;
    }
}
