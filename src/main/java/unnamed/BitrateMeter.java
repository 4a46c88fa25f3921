/*
 * Contract for a bandwidth estimator that reports a bitrate estimate, exposes an ExoPlayer
 * TransferListener, and lets BandwidthSampleListener callbacks be added with a Handler or removed.
 */
package unnamed;

import android.os.Handler;

public interface BitrateMeter
{
    void addEventListener(Handler eventHandler, BandwidthSampleListener eventListener);

    com.google.android.exoplayer2.upstream.TransferListener getTransferListener();

    void removeEventListener(BandwidthSampleListener eventListener);

    long getBitrateEstimate();

    default long getTimeToFirstByteEstimateUs()
    {
        // marks the estimate as unset
        return -9223372036854775807L;
    }
}
