/*
 * Runs a library search and shows the results in a horizontal list. loadSearchResults dims the
 * list, shows progress and sends the query through CollectionLoader, with the result posted to the
 * event bus. onEvent, subscribed only between onResume and onPause, stores the SearchResult and
 * builds the adapter. When mediaItem is set it searches for that title's name with a fixed size of
 * 24; otherwise it uses searchTerm plus the optional creator, publisher, imprint, series, sort and
 * filter. Sort spinner changes reach onItemSelected, which skips the first selection after each
 * load.
 */
package com.brivavan.mobile.android.mediaconsole;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.brivavan.mobile.android.mediaconsole.thunder.framework.Library;
import com.brivavan.mobile.android.mediaconsole.thunder.framework.MediaCreator;
import com.brivavan.mobile.android.mediaconsole.thunder.framework.MediaItem;
import com.brivavan.mobile.android.mediaconsole.thunder.framework.NameIdPair;
import com.brivavan.mobile.android.mediaconsole.thunder.framework.SearchResult;

import unnamed.CollectionLoader;
import unnamed.EventBusProvider;
import unnamed.EventSubscriber;
import unnamed.SearchResultAdapter;
import unnamed.Tracker;

public class Fragment_SearchResult extends Fragment
        implements AdapterView.OnItemSelectedListener {
    public View rootView;
    public TextView titleView;
    public TextView noResultsView;
    public ProgressBar progressBar;
    public AutofitRecyclerView recyclerView;
    public NameIdPair filterOption;
    public NameIdPair sortOption;
    public NameIdPair publisher;
    public NameIdPair imprint;
    public String series;
    public MediaCreator mediaCreator;
    public MediaItem mediaItem;
    public String sortKey;
    public String searchTerm;
    public SearchResult searchResult;
    public Library library;
    /**
     * Starts true and is reset by every load, so the spinner's first selection event afterwards
     * does not start another search.
     */
    public boolean ignoreNextSelection = true;

    public void loadSearchResults() {
        try {
            // Without a library or a title nothing is loaded; the mediaItem branch still reads
            // library.key.
            if ((library != null || mediaItem != null)) {
                progressBar.setVisibility(View.VISIBLE);
                recyclerView.setAlpha(0.5f);
                ignoreNextSelection = true;

                if (mediaItem == null) {
                    // Columns that fit across the screen: 1080 px over 300 px columns gives 3, so
                    // the page size becomes 24; a result of 0 is raised to 1, giving 8.
                    int searchItemCount = (int) Math.floor(getResources().getDisplayMetrics().widthPixels/recyclerView.columnWidth);

                    // A new search keeps the sort of the result shown.
                    if (searchResult != null) {
                        sortOption = searchResult.sorting.current;
                    }

                    Tracker.trackView();
                    String libraryId = library.id;
                    // A page holds eight rows of those columns.
                    CollectionLoader.prepare().api.search(library.key, searchTerm, mediaCreator == null ? null : mediaCreator.id,
                            publisher == null ? null : publisher.id, imprint == null ? null : imprint.id, series,
                            sortOption == null ? null : sortOption.id, filterOption == null ? null : filterOption.id,
                            Math.max(1, searchItemCount) * 8, CollectionLoader.toBus());
                } else {
                    Tracker.trackView();
                    MediaItem item = mediaItem;
                    String title = item.title;
                    String mediaId = item.mediaId;
                    // The titles found by this title's name.
                    CollectionLoader.prepare().api.search(library.key, title, null, null, null, null, null, null, 24, CollectionLoader.toBus());
                }
            }
        } catch (Throwable t) {
            // On any failure progress is hidden, the list restored to full opacity and the
            // no-results text shown.
            t.printStackTrace();
            progressBar.setVisibility(View.GONE);
            recyclerView.setAlpha(1f);
            noResultsView.setVisibility(View.VISIBLE);
            return;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_search_result, container, false);

        titleView = (TextView) rootView.findViewById(R.id.title);
        noResultsView = (TextView) rootView.findViewById(R.id.noResults);
        recyclerView = (AutofitRecyclerView) rootView.findViewById(R.id.recyclerView);

        progressBar = (ProgressBar) rootView.findViewById(R.id.loadingProgress);

        // Arguments start a load here only when they carry a title.
        if (getArguments() != null) {
            mediaItem = getArguments().getParcelable("MediaItem");
            library = getArguments().getParcelable("Library");

            if (mediaItem != null) {
                loadSearchResults();
            }
        }

        // A restored state replaces library and reruns the saved query, and loadSearchResults then
        // reuses the saved sort.
        if (savedInstanceState != null) {
            library = savedInstanceState.getParcelable("Library");
            searchResult = savedInstanceState.getParcelable("SearchResult");

            if (searchResult != null) {
                searchTerm = searchResult.query;

                loadSearchResults();
            }
        }

        return rootView;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Written under the keys onCreateView reads back.
        outState.putParcelable("Library", library);
        outState.putParcelable("SearchResult", searchResult);
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        if (ignoreNextSelection) {
            ignoreNextSelection = false;

            return;
        }

        // Spinner positions start at 0 and sort ids at 1, so position 0 matches id 1. A load only
        // starts when the choice differs from the current sort, which then becomes the chosen one.
        // searchResult must be non-null by this point.
        if (searchResult.sorting.current.id.intValue() != position + 1) {
            // Of the fields reassigned below, only sortOption takes a new value; the rest are
            // written back unchanged.
            Library library = this.library;
            String searchTerm = this.searchTerm;
            MediaCreator mediaCreator = this.mediaCreator;
            NameIdPair sortOption = new NameIdPair();
            sortOption.id = position + 1;
            searchResult.sorting.current = sortOption;
            NameIdPair filterOption = this.filterOption;
            String sortKey = this.sortKey;
            this.library = library;
            this.searchTerm = searchTerm;
            this.mediaCreator = mediaCreator;
            this.sortOption = sortOption;
            this.filterOption = filterOption;
            this.sortKey = sortKey;

            loadSearchResults();
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    ////////////////////////////////////////
    //            Fragment Lifecycle
    ////////////////////////////////////////

    @Override
    public void onPause() {
        super.onPause();
        // Unregistering stops search results from reaching this fragment while it is paused.
        EventBusProvider.getBus().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        EventBusProvider.getBus().register(this);
    }

    @EventSubscriber
    public void onEvent(SearchResult result) {
        // Stored even when null; a null result only hides the progress bar.
        searchResult = result;

        FragmentActivity activity = getActivity();
        progressBar.setVisibility(View.GONE);

        if (searchResult != null) {
            // Orientation 0 is horizontal, so results scroll sideways.
            recyclerView.setLayoutManager(new LinearLayoutManager(activity, 0, false));

            SearchResultAdapter resultAdapter = new SearchResultAdapter();
            resultAdapter.searchResult = searchResult;
            resultAdapter.inflater = LayoutInflater.from(activity);
            resultAdapter.library = library;

            // The no-results text shows when items are null or empty, and the title only when
            // sorting data is present.
            noResultsView.setVisibility(searchResult.items == null || searchResult.items.isEmpty() ? View.VISIBLE : View.GONE);
            titleView.setVisibility(searchResult.sorting != null ? View.VISIBLE : View.GONE);
            recyclerView.setAlpha(1f);
            recyclerView.setAdapter(resultAdapter);
        }
    }
}
