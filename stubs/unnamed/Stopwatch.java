// Stand-in for a Play services analytics internal (not served): a stopwatch on the worker's
// clock; start records the clock's elapsed time.
package unnamed;

public final class Stopwatch {
    public final Clock clock;
    public long startTime;

    public Stopwatch(Clock clock, long startTime) {
        this.clock = clock;
        this.startTime = startTime;
    }

    public void start() {
        startTime = clock.elapsedRealtime();
    }
}
