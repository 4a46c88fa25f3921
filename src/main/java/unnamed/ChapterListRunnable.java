package unnamed;

import androidx.fragment.app.FragmentActivity;

/**
 * Kind 0: refreshes a ChapterListFragment's list; the list is rebuilt for the title's kind on the
 * UI thread (DispatchRunnable kind 0) while the fragment still has its activity.
 */
public final class ChapterListRunnable implements Runnable {
    public final int kind;
    public final ChapterListFragment fragment;

    public ChapterListRunnable(int kind, ChapterListFragment fragment) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public void run() {
        FragmentActivity activity = this.fragment.getActivity();
        if (activity != null && this.fragment.rootView != null) {
            activity.runOnUiThread(new DispatchRunnable(0, this.fragment));
        }
    }
}
