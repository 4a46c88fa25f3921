/*
 * Button handler bound to a LibrarySearchFragment; the browse path rebuilds the fragment's feed in
 * place and starts its search thread, writing the fragment's fields directly.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.fragment.app.FragmentActivity;

import com.brivavan.mobile.android.mediaconsole.R;
import com.brivavan.mobile.android.mediaconsole.framework.FeedLink;
import com.brivavan.mobile.android.mediaconsole.framework.FeedNugget;
import com.brivavan.mobile.android.mediaconsole.framework.OmcActivity;

import java.util.ArrayList;

/**
 * Mode 0 restarts the library browse from the country list. Any other mode delegates to
 * LibrarySearchFragment.performSearch.
 */
public final class SourceFinderClickListener implements View.OnClickListener {
    public final int mode;
    public final LibrarySearchFragment fragment;

    public SourceFinderClickListener(LibrarySearchFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0: {
                LibrarySearchFragment searchFragment = fragment;
                // Captured before the try so the error path can still check it.
                FragmentActivity activity = searchFragment.getActivity();
                try {
                    // Clears the query and hides the soft keyboard, skipping the keyboard step
                    // when the fragment is detached.
                    searchFragment.searchText.setText("");
                    Activity currentActivity = fragment.getActivity();
                    if (currentActivity != null) {
                        ((InputMethodManager) currentActivity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(fragment.startView.getWindowToken(), 0);
                    }
                    // A new feed replaces any previous one; its url carries the formats string
                    // resource as a query parameter.
                    searchFragment.feed = new FeedNugget();
                    searchFragment.feed.url = ("https://sitefinder.example/WebsiteFinder/Library/Countries?formats=" + searchFragment.getString(R.string.formats));
                    searchFragment.feed.title = searchFragment.getString(R.string.sourcefinder_library_browse);
                    searchFragment.feed.links = new ArrayList();
                    // One alternate Atom link pointing at the same url as the feed itself.
                    FeedLink library = new FeedLink();
                    library.href = searchFragment.feed.url;
                    library.type = "application/atom+xml";
                    library.rel = "alternate";
                    searchFragment.feed.links.add(library);
                    // Started only after the feed is fully populated.
                    searchFragment.startSearchThread();
                } catch (Throwable error) {
                    // Logged with code 1106; the error dialog appears only when an activity was
                    // present at click time.
                    AppUtils.logError(1106, error);
                    if (activity != null) {
                        ((OmcActivity) activity).sessionState.showDialog(DialogParcelUtils.showMessageDialog(fragment.getActivity(), fragment.getActivity().getString(R.string.error_source_finder)));
                    }
                }
                return;
            }
            default:
                LibrarySearchFragment.performSearch(fragment);
                return;
        }
    }
}
