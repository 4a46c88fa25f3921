package unnamed;

import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.ForwardingTimeline;
import com.google.android.exoplayer2.util.Util;

/**
 * Wraps a {@link Timeline} and replaces the given window and period UIDs
 * with placeholder UIDs.
 */
public final class PlaceholderUidTimeline extends ForwardingTimeline {
	
	/**
	 * Object.equals is identity, so only this exact instance counts as the placeholder.
	 */
	public static final Object PLACEHOLDER_UID = new Object();
	
	public final Object windowUid;
	public final Object periodUid;
	
	/**
	 * Wraps the given timeline.
	 *
	 * @param timeline The timeline delegate to wrap.
	 * @param windowUid The window UID to replace with {@code Timeline.Window.SINGLE_WINDOW_UID}.
	 * @param periodUid The period UID to replace with {@link #PLACEHOLDER_UID}.
	 */
	public PlaceholderUidTimeline(Timeline timeline, Object windowUid,
			Object periodUid) {
		super(timeline);
		this.windowUid = windowUid;
		this.periodUid = periodUid;
	}
	
	@Override
	public int getIndexOfPeriod(Object uid) {
		// The placeholder maps back to the real period UID only when one was given; any other uid
		// is passed through unchanged.
		return timeline.getIndexOfPeriod(
				PLACEHOLDER_UID.equals(uid) && periodUid != null ? this.periodUid : uid);
	}
	
	@Override
	public Timeline.Period getPeriod(int periodIndex, Timeline.Period period,
			boolean setIds) {
		timeline.getPeriod(periodIndex, period, setIds);
		// The UID is swapped only when setIds is true; otherwise the period is returned as the
		// delegate filled it.
		if (Util.areEqual(period.uid, periodUid) && setIds) {
			period.uid = PLACEHOLDER_UID;
		}
		return period;
	}
	
	@Override
	public Object getUidOfPeriod(int periodIndex) {
		Object periodUid = timeline.getUidOfPeriod(periodIndex);
		return Util.areEqual(periodUid, this.periodUid) ? PLACEHOLDER_UID : periodUid;
	}
	
	@Override
	public Timeline.Window getWindow(int windowIndex,
			Timeline.Window window, long defaultPositionMs) {
		timeline.getWindow(windowIndex, window, defaultPositionMs);
		// Only the window whose UID matches windowUid is reported with the single-window UID.
		if (Util.areEqual(window.uid, this.windowUid)) {
			window.uid = Timeline.Window.SINGLE_WINDOW_UID;
		}
		return window;
	}
}
