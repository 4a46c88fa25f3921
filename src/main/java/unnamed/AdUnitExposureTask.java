/*
 * Reports the start or end of an ad unit's exposure to the session runner's AdExposureTracker when
 * run through AdTaskBase. It passes the elapsed-realtime timestamp taken when the task was
 * constructed, not when it runs. An exposureType of 0 selects beginAdUnitExposure, and every other
 * value selects endAdUnitExposure.
 */
package unnamed;

/**
 * Task that reports the beginning (type 0) or the ending of an ad unit exposure to the {@link AdExposureTracker}.
 */
public final class AdUnitExposureTask extends AdTaskBase {

    public final int exposureType;
    public final AdSessionRunner adSessionRunner;
    public final String adUnitId;

    public AdUnitExposureTask(AdSessionRunner adSessionRunner, String adUnitId,
                       int exposureType) {
        // Passing true means a failure inside execute is handed to the runner's reportError with
        // error reporting enabled.
        super(adSessionRunner, true);
        this.exposureType = exposureType;
        this.adSessionRunner = adSessionRunner;
        this.adUnitId = adUnitId;
    }

    @Override
    public final void execute() {
        switch (exposureType) {
            case 0: {
                AdExposureTracker tracker = adSessionRunner.tracker;
                Preconditions.checkNotNull(tracker);
                tracker.beginAdUnitExposure(adUnitId, startElapsedMillis);
                break;
            }
            default: {
                AdExposureTracker tracker = adSessionRunner.tracker;
                Preconditions.checkNotNull(tracker);
                tracker.endAdUnitExposure(adUnitId, startElapsedMillis);
                break;
            }
        }
    }
}
