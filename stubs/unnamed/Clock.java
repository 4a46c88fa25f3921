// Stand-in for a Play services/Firebase internal (not served): a source of the time, under the
// renamed internal name that MultiTypeFactory implements and TimingState and TransportRuntime hold.
package unnamed;

public interface Clock {
    long wallClockMillis();

    long elapsedRealtime();
}
