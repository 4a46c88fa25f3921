/*
 * Declares callbacks for load progress and media format events, each tagged with a window index
 * and a ConnectionKey period id. The four load callbacks also receive an IdGenerator load-event
 * object, and onLoadError adds the IOException and whether the load was canceled.
 */
package unnamed;

import com.google.android.exoplayer2.source.MediaLoadData;

import java.io.IOException;

public interface MediaSourceEventListener {
    void onDownstreamFormatChanged(int windowIndex, ConnectionKey mediaPeriodId, MediaLoadData mediaLoadData);

    void onLoadCanceled(int windowIndex, ConnectionKey mediaPeriodId, IdGenerator loadEventInfo, MediaLoadData mediaLoadData);

    void onLoadCompleted(int windowIndex, ConnectionKey mediaPeriodId, IdGenerator loadEventInfo, MediaLoadData mediaLoadData);

    void onLoadError(int windowIndex, ConnectionKey mediaPeriodId, IdGenerator loadEventInfo, MediaLoadData mediaLoadData, IOException exception, boolean wasCanceled);

    void onLoadStarted(int windowIndex, ConnectionKey mediaPeriodId, IdGenerator loadEventInfo, MediaLoadData mediaLoadData);

    void onUpstreamDiscarded(int windowIndex, ConnectionKey mediaPeriodId, MediaLoadData mediaLoadData);
}
