package unnamed;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

/**
 * Watches a fragment's lifecycle from its creation (it registers itself): when the fragment
 * stops, input events still pending on its view are dropped, so none reaches a stopped screen.
 */
public final class StateObserver implements LifecycleEventObserver {
    public final Fragment fragment;

    public StateObserver(Fragment fragment) {
        this.fragment = fragment;
        fragment.getLifecycle().addObserver(this);
    }

    @Override
    public final void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
        View view = this.fragment.getView();
        if (event == Lifecycle.Event.ON_STOP && view != null) {
            view.cancelPendingInputEvents();
        }
    }
}
