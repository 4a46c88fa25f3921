/*
 * Runs one of two steps of a LibrarySearchFragment feed load, chosen by actionType. With 0, it
 * fetches a new feed from the current feed's URL, stores any exception in loadError while clearing
 * feed, and then posts the fragment's bindRunnable to the UI thread. Any other value binds the
 * outcome: a feed with a feedUrl is shown through showResults. Otherwise the loading view is
 * hidden, an error dialog is shown, and the last entry of items is restored as the feed.
 */
package unnamed;

import android.app.Activity;
import android.net.Uri;

import com.brivavan.mobile.android.mediaconsole.R;
import com.brivavan.mobile.android.mediaconsole.framework.FeedNugget;
import com.brivavan.mobile.android.mediaconsole.framework.OmcActivity;

import java.net.SocketException;
import java.net.UnknownHostException;

public final class FeedLoadRunnable implements Runnable {
    public final int actionType;
    public final LibrarySearchFragment owner;

    @Override
    public final void run() {
        int flags = this.actionType;
        boolean z = true;
        if (flags == 0) {
            LibrarySearchFragment owner2 = this.owner;
            Activity activity = null;
            try {
                activity = owner2.getActivity();
                // No fetch happens when the fragment has no activity or no feed. bindRunnable is
                // still posted if an activity is present afterwards.
                if (!(owner2.feed == null || activity == null)) {
                    String url = owner2.feed.getUrl();
                    // A null or empty URL also skips the fetch and leaves the current feed
                    // unchanged.
                    if (url == null || url.length() <= 0) {
                        z = false;
                    }
                    if (z) {
                        owner2.feed = StreamUtils.fetchFeed(Uri.parse(url));
                    }
                }
            } catch (Exception e) {
                // On failure the feed is set to null, so the bind step takes its error branch and
                // reads loadError.
                owner2.loadError = e;
                owner2.feed = null;
            } catch (Throwable th) {
                // For throwables that are not Exceptions, the bind step is still posted before
                // rethrowing.
                Activity activity2 = owner2.getActivity();
                if (activity2 != null) {
                    activity2.runOnUiThread(owner2.bindRunnable);
                }
                throw th;
            }
            // The activity is looked up again because the fragment may have lost it during the
            // fetch.
            Activity activity3 = owner2.getActivity();
            if (activity3 != null) {
                activity3.runOnUiThread(owner2.bindRunnable);
                return;
            }
            return;
        }
        LibrarySearchFragment owner3 = this.owner;
        // A null feed, or one without a feedUrl, counts as a failed load.
        if (owner3.feed == null || owner3.feed.feedUrl == null) {
            try {
                owner3.loadingView.setVisibility(8);
                OmcActivity omcActivity = (OmcActivity) owner3.getActivity();
                if (omcActivity != null) {
                    // Unknown-host and socket errors get the no-connection message, any other
                    // error gets the generic message, and no error at all gets the empty-feed
                    // message.
                    if (owner3.loadError == null || (!UnknownHostException.class.isInstance(owner3.loadError) && !SocketException.class.isInstance(owner3.loadError))) {
                        if (owner3.loadError != null) {
                            omcActivity.sessionState.showDialog(DialogParcelUtils.showMessageDialog(omcActivity, owner3.getString(R.string.error_sourcefinder_generic)));
                        } else {
                            omcActivity.sessionState.showDialog(DialogParcelUtils.showMessageDialog(omcActivity, owner3.getString(R.string.sourcefinder_empty_feed)));
                        }
                    } else {
                        omcActivity.sessionState.showDialog(DialogParcelUtils.showMessageDialog(omcActivity, owner3.getString(R.string.error_no_connection)));
                    }
                    // loadError is cleared once shown, and the last entry of items, if any, is
                    // removed and becomes the feed again.
                    owner3.loadError = null;
                    if (owner3.items.size() > 0) {
                        owner3.feed = (FeedNugget) owner3.items.get(owner3.items.size() - 1);
                        owner3.items.remove(owner3.items.size() - 1);
                    }
                }
            } catch (Exception e2) {
                // Failures while showing the error are logged rather than rethrown.
                AppUtils.logError(1075, e2);
            }
        } else {
            // The feed's isLocked flag is passed through to showResults.
            if (owner3.feed.isLocked) {
                LibrarySearchFragment.showResults(owner3, true);
            } else {
                LibrarySearchFragment.showResults(owner3, false);
            }
            owner3.feedList.setContentDescription(owner3.feed.title);
        }
    }

    public FeedLoadRunnable(LibrarySearchFragment librarySearchFragment, int i) {
        this.actionType = i;
        this.owner = librarySearchFragment;
    }
}
