package unnamed;

/**
 * The speed curve of an auto-scroll: from startTime the value ramps up to 0.5 over
 * rampUpDuration; after stopTime it ramps from (1 - stopValue) to 1 over rampDownDuration. All
 * times are animation-clock milliseconds; velocity is the target speed in pixels per millisecond.
 */
public final class ScrollCurve {
    public long startTime = Long.MIN_VALUE;
    public long stopTime = -1L;
    public long lastDeltaTime;
    public float stopValue;
    public int rampUpDuration = 500;
    public int rampDownDuration = 500;
    public float velocity;

    public float valueAt(long currentTime) {
        if (currentTime < startTime) {
            return 0.0f;
        }
        if (stopTime < 0 || currentTime < stopTime) {
            return 0.5f * clamp((currentTime - startTime) / (float) rampUpDuration);
        }
        return (1.0f - stopValue) + stopValue * clamp((currentTime - stopTime) / (float) rampDownDuration);
    }

    private static float clamp(float value) {
        return value > 1.0f ? 1.0f : value < 0.0f ? 0.0f : value;
    }
}
