package unnamed;

/**
 * Listener notified of bandwidth samples.
 */
public interface BandwidthSampleListener {
  /**
   * Called when a new bandwidth sample is available.
   */
  void onBandwidthSample(int elapsedMs, long bytes, long bitrate);
}
