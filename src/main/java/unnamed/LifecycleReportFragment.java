/*
 * Each lifecycle callback forwards the matching Lifecycle.Event to ActivityLifecycleDispatcher,
 * but only below API 29. onStart and onResume also notify a ProcessLifecycleTracker, reached
 * through lifecycleHolder, whenever a holder is attached. onDestroy sends its event and then
 * detaches the holder.
 */
package unnamed;

import android.app.Activity;
import android.app.Fragment;
import android.os.Build;
import android.os.Bundle;
import androidx.lifecycle.Lifecycle;

/**
 * Headless fragment that relays its host activity's lifecycle callbacks as Lifecycle.Event values.
 */
public final class LifecycleReportFragment extends Fragment {
    public static final int NO_FLAGS = 0;
    /**
     * Optional. It is set from outside this class and cleared in onDestroy.
     */
    public DownloadController lifecycleHolder;

    public LifecycleReportFragment() {
    }

    public LifecycleReportFragment(int i) {
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // ON_CREATE is sent from onActivityCreated, so the host activity is available when
        // handleLifecycleEvent calls getActivity.
        handleLifecycleEvent(Lifecycle.Event.ON_CREATE);
    }

    @Override
    public final void onStart() {
        super.onStart();
        DownloadController holder = this.lifecycleHolder;
        if (holder != null) {
            ProcessLifecycleTracker tracker = (ProcessLifecycleTracker) holder.tracker;
            // Counts started activities. ON_START is sent on the process registry only when the
            // count goes from 0 to 1 after a stop was recorded, and clearing stopSent keeps it
            // from being sent twice.
            tracker.startedCount++;
            if (tracker.startedCount == 1 && tracker.stopSent) {
                tracker.registry.handleLifecycleEvent(Lifecycle.Event.ON_START);
                tracker.stopSent = false;
            }
        }
        handleLifecycleEvent(Lifecycle.Event.ON_START);
    }

    @Override
    public final void onResume() {
        super.onResume();
        DownloadController holder = this.lifecycleHolder;
        if (holder != null) {
            ((ProcessLifecycleTracker) holder.tracker).activityResumed();
        }
        handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
    }

    @Override
    public final void onPause() {
        super.onPause();
        handleLifecycleEvent(Lifecycle.Event.ON_PAUSE);
    }

    @Override
    public final void onStop() {
        super.onStop();
        handleLifecycleEvent(Lifecycle.Event.ON_STOP);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        handleLifecycleEvent(Lifecycle.Event.ON_DESTROY);
        // Cleared after the final event, so the fragment holds no further reference to the holder.
        this.lifecycleHolder = null;
    }

    public final void handleLifecycleEvent(Lifecycle.Event lifecycleEvent) {
        // On API 29 and above, this method dispatches nothing.
        if (Build.VERSION.SDK_INT < 29) {
            Activity activity = getActivity();
            NullChecks.checkParameter(activity, "activity");
            ActivityLifecycleDispatcher.dispatch(activity, lifecycleEvent);
        }
    }
}
