// Stand-in for the wearable support library (not served): a watch face engine told of each minute's
// tick, under the renamed internal name that DispatchReceiver calls; this program has no watch face.
package unnamed;

public interface WatchFaceTicker {
    void onTimeTick();
}
