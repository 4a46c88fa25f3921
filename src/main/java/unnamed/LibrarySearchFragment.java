/*
 * A Fragment screen that takes a search term, builds a feed description for it, and runs
 * searchRunnable on a background thread. performSearch checks and encodes the term and fills feed
 * before startSearchThread runs; showResults then installs a list adapter built from feed. Views
 * are looked up in onCreateView and onResume, so the static helpers depend on both having run. The
 * service is bound in onStart and unbound in onStop through the same serviceConnection object.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.brivavan.mobile.android.mediaconsole.OmcService;
import com.brivavan.mobile.android.mediaconsole.R;
import com.brivavan.mobile.android.mediaconsole.framework.FeedLink;
import com.brivavan.mobile.android.mediaconsole.framework.FeedNugget;
import com.brivavan.mobile.android.mediaconsole.framework.OmcActivity;

import java.net.URLEncoder;
import java.util.ArrayList;

public class LibrarySearchFragment extends Fragment {
    public View rootView = null;
    public OmcService omcService;
    public TextView emptyText=null;
    public EditText searchText=null;
    public ListView feedList=null;
    public LinearLayout loadingView = null;
    public ScrollView startView = null;
    public FeedNugget feed = null;
    public Exception loadError = null;
    public ArrayList items = new ArrayList<>();
    public final OmcServiceConnection serviceConnection = new OmcServiceConnection(21,this);
    public final CheckChangeListener rowCallback = new CheckChangeListener(this,1);
    public final FeedItemClickListener itemClickListener = new FeedItemClickListener(0,this);
    public final FeedLoadRunnable searchRunnable = new FeedLoadRunnable(this,0);
    public final FeedLoadRunnable bindRunnable = new FeedLoadRunnable(this,1);

    /**
     * Any Throwable is logged with code 1105 together with the raw field text, and an error dialog
     * is shown when the activity is still present.
     */
    public static void performSearch(LibrarySearchFragment fragment) {
        FragmentActivity activity = fragment.getActivity();
        try {
            EditText edittext = fragment.rootView.findViewById(R.id.librarySearchText);
            Activity activity1 = fragment.getActivity();
            if (activity1 != null) {
                InputMethodManager inputmethodmanager = (InputMethodManager) activity1.getSystemService(Context.INPUT_METHOD_SERVICE);
                // startView is assigned in onResume, so this call needs onResume to have run
                // first.
                inputmethodmanager.hideSoftInputFromWindow(fragment.startView.getWindowToken(), 0);
            }
            String s2 = edittext.getText().toString().trim();
            // Trimmed length decides: "  a " becomes "a" (length 1) and only shows the
            // minimum-length dialog, while "ab" goes on to search.
            if (s2.length() < 2) {
                ((OmcActivity)activity).sessionState.show(DialogParcelUtils.showMessageDialog(activity, fragment.getString(R.string.search_minimum)));
            } else {
                Bundle bundle = new Bundle();
                bundle.putString("lib_search_term", s2);
                // Encoding happens after trimming, so "new york" is stored as "new+york" both in
                // the URL and in searchTerm.
                s2 = URLEncoder.encode(s2, "UTF-8");
                fragment.feed = new FeedNugget();
                fragment.feed.url = "https://sitefinder.example/WebsiteFinder/Library/Branches?q=" + s2 + "&formats=" + fragment.getString(R.string.formats);
                fragment.feed.searchTerm = s2;
                fragment.feed.links = new ArrayList<>();
                FeedLink feedlink = new FeedLink();
                // The one alternate link repeats the feed URL; startSearchThread only starts when
                // links is non-null.
                feedlink.href = fragment.feed.url;
                feedlink.type = "application/atom+xml";
                feedlink.rel = "alternate";
                fragment.feed.links.add(feedlink);
                fragment.startSearchThread();
            }
        } catch (Throwable throwable) {
            AppUtils.logError(1105, throwable);
            // Nested so that failing to read the field still lets the error dialog appear below.
            try {
                AppUtils.logInformation(((EditText) fragment.rootView.findViewById(R.id.librarySearchText)).getText().toString().trim());
            } catch (Throwable e1) { }
            if (activity != null) {
                ((OmcActivity)activity).sessionState.show(DialogParcelUtils.showMessageDialog(activity, activity.getString(R.string.error_source_finder)));
            }
        }
    }

    /**
     * Locks the drawer closed (mode 1) and shows the loading view while the adapter is swapped.
     * When feed or its entries are null the list is left as it was and only the loading view is
     * hidden. Failures are logged with code 1104.
     */
    public static void showResults(LibrarySearchFragment fragment, boolean flag) {
        OmcActivity omcactivity;
        omcactivity = (OmcActivity)fragment.getActivity();
        try {
            omcactivity.drawerToggle.setDrawerIndicatorEnabled(false);
            omcactivity.drawerLayout.setDrawerLockMode(1);
            fragment.loadingView.setVisibility(View.VISIBLE);
            fragment.startView.setVisibility(View.GONE);
            fragment.emptyText.setVisibility(View.GONE);
            fragment.feedList.setFastScrollEnabled(false);
            if (fragment.feed != null && fragment.feed.entries != null) {
                // True selects a MediaAdapter wired to the bound service and rowCallback; false
                // selects a plain FeedAdapter over the feed.
                if (flag) {
                    MediaAdapter adapter = new MediaAdapter(0);
                    adapter.inflater = LayoutInflater.from(omcactivity);
                    adapter.nugget = fragment.feed;
                    adapter.data = fragment.omcService;
                    adapter.listener = fragment.rowCallback;
                    fragment.feedList.setAdapter(adapter);
                } else {
                    fragment.feedList.setAdapter(new FeedAdapter(omcactivity, fragment.feed));
                }
                // Fast scroll is turned off before the adapter swap and turned back on only once a
                // new adapter is in place.
                fragment.feedList.setFastScrollEnabled(true);
                fragment.feedList.setVisibility(View.VISIBLE);
                fragment.feedList.bringToFront();
            }
            fragment.loadingView.setVisibility(View.GONE);
        } catch (Throwable throwable) {
            AppUtils.logError(1104, throwable);
            if (omcactivity != null) {
                omcactivity.sessionState.show(DialogParcelUtils.showMessageDialog(omcactivity, omcactivity.getString(R.string.error_source_finder)));
            }
        }
    }

    /**
     * Requires feed to be set; a null links list means no thread is started and the loading view
     * stays as it was.
     */
    public final void startSearchThread() {
        if (feed.links != null) {
            loadingView.setVisibility(View.VISIBLE);
            loadingView.bringToFront();
            Thread thread = new Thread(searchRunnable);
            // Priority 4 is one step below Thread.NORM_PRIORITY.
            thread.setPriority(4);
            thread.setName("libraryfinder");
            thread.start();
        }
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        View l = feedList;
        if (l != null) {
            feed = null;
            l.setVisibility(View.GONE);
            startView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final View onCreateView(LayoutInflater p1, ViewGroup container, Bundle p3) {
        this.onCreate(p3);
        rootView = p1.inflate(R.layout.fragment_sourcefinder, container, false);
        feedList = rootView.findViewById(R.id.feedList);
        feedList.setOnItemClickListener(itemClickListener);
        searchText = rootView.findViewById(R.id.librarySearchText);
        this.getActivity();
        return rootView;
    }

    @Override
    public final void onResume() {
        super.onResume();
        LinearLayout linearlayout = rootView.findViewById(R.id.loadingFeed);
        loadingView = linearlayout;
        if (linearlayout!= null) {
            // A semi-transparent grey overlay: alpha 170 of 255.
            loadingView.setBackgroundColor(Color.argb(170,192,192,192));
        }
        startView = rootView.findViewById(R.id.start);
        emptyText = rootView.findViewById(R.id.emptyText);
        // The search field is cleared on every resume.
        searchText.setText("");
        Button button = rootView.findViewById(R.id.libraryBrowseBtn);
        if(button!=null){
            // The two buttons share one listener class; kind 0 is given to the browse button and 1
            // to the search button.
            button.setOnClickListener(new SourceFinderClickListener(this,0));
        }
        button = rootView.findViewById(R.id.librarySearchBtn);
        if(button!=null){
            button.setOnClickListener(new SourceFinderClickListener(this,1));
        }
        EditText text = rootView.findViewById(R.id.librarySearchText);
        if(text!=null){
            text.setOnKeyListener(new EnterKeyListener(this));
            // Before the first layout the field has no height yet, and the button keeps its own.
            if (button != null && text.getMeasuredHeight() > 0) {
                button.setHeight(text.getMeasuredHeight());
            }
        }
        ((OmcActivity)getActivity()).getSupportActionBar().setTitle(getString(R.string.sourcefinder_title));
    }

    @Override
    public final void onStart() {
        super.onStart();
        Context context = getActivity();
        if (context != null){
            Intent eventbox = new Intent();
            eventbox.setClass(getActivity(), OmcService.class);
            // Flag 1 is Context.BIND_AUTO_CREATE, so the service is created if it is not already
            // running.
            context.bindService(eventbox,serviceConnection,1);
        }
    }

    @Override
    public final void onStop() {
        // Unbinds before super.onStop, pairing with the bind in onStart.
        StreamUtils.unbindService(getActivity(), serviceConnection);
        super.onStop();
    }
}
