/*
 * Fragment that shows a horizontal list of library titles. When its view is created, it reads a
 * MediaItem and a Library from its arguments. If a media item is given, it shows a progress bar
 * and requests related titles. It is registered on the event bus only between onResume and
 * onPause. In that window, a matching LibraryCollection or any SearchResult hides the progress bar
 * and fills the RecyclerView with a LibraryListAdapter.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brivavan.mobile.android.mediaconsole.R;
import com.brivavan.mobile.android.mediaconsole.thunder.framework.Library;
import com.brivavan.mobile.android.mediaconsole.thunder.framework.LibraryCollection;
import com.brivavan.mobile.android.mediaconsole.thunder.framework.MediaItem;
import com.brivavan.mobile.android.mediaconsole.thunder.framework.SearchResult;

public class LibraryCollectionFragment extends Fragment {
    public TextView nameView;
    public TextView descriptionView;
    public MediaItem mediaItem;
    public ProgressBar progressBar;
    public Library library;
    public SearchResult searchResult;
    public RecyclerView recyclerView;
    public View rootView;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.onCreate(savedInstanceState);
        View root;
        // The view is inflated without attaching it to the container, because the fragment
        // framework attaches the returned view.
        this.rootView = root = inflater.inflate(R.layout.fragment_library_collection, container, false);
        this.nameView = (TextView)root.findViewById(R.id.listName);
        this.descriptionView = (TextView)this.rootView.findViewById(R.id.listDescription);
        this.progressBar = (ProgressBar)this.rootView.findViewById(R.id.loadingProgress);
        this.recyclerView = (RecyclerView)this.rootView.findViewById(R.id.recyclerView);
        // Arguments must be present because getArguments is dereferenced directly. Library must
        // also be set whenever MediaItem is, since library.key is read below.
        this.mediaItem = (MediaItem)this.getArguments().getParcelable("MediaItem");
        this.library = (Library)this.getArguments().getParcelable("Library");
        // Without a media item no request is made, so the list stays empty until a SearchResult
        // event arrives.
        if (this.mediaItem != null) {
            MediaItem item = this.mediaItem;
            if (item != null) {
                // 0 is View.VISIBLE; the spinner stays shown until an event handler hides it.
                this.progressBar.setVisibility(0);
                // Asks for titles related to this media id within the library, handing the
                // response to the callback from CollectionLoader.toBus.
                CollectionLoader.prepare().api.related(this.library.key, this.mediaItem.mediaId, CollectionLoader.toBus());
                String title = this.mediaItem.title;
            }
        }

        return this.rootView;
    }

    /**
     * Receives a posted collection event while this fragment is registered.
     */
    @EventSubscriber
    public void onEvent(LibraryCollection libraryCollection) {
        String id = libraryCollection.id;
        // Only the related titles this fragment asked for are shown: their id is the title's media id.
        if (this.mediaItem == null || !this.mediaItem.mediaId.equals(id)) {
            return;
        }
        // 8 is View.GONE.
        this.progressBar.setVisibility(8);
        this.nameView.setText(libraryCollection.title);
        // Orientation 0 is horizontal and not reversed. Each matching event replaces the layout
        // manager and adapter, so a later event overwrites the list.
        this.recyclerView.setLayoutManager(new LinearLayoutManager(this.getActivity(), 0, false));
        this.recyclerView.setAdapter(new LibraryListAdapter(this.getActivity(), this.library, libraryCollection.items));
    }

    @Override
    public final void onResume() {
        super.onResume();

        // Registers the subscriber to be notified of events.
        EventBusProvider.getBus().register(this);
    }

    /**
     * Undoes the registration made in onResume, so neither onEvent handler is called after the
     * fragment pauses.
     */
    @Override
    public final void onPause() {
        super.onPause();

        // Unregisters the subscriber so that events are no longer posted to it.
        EventBusProvider.getBus().unregister(this);
    }

    /**
     * Receives a posted search result and shows it in the list.
     */
    @EventSubscriber
    public void onEvent(SearchResult searchResult) {
        // A null result changes nothing: the progress bar and the current list stay as they were.
        if (searchResult == null) {
            return;
        }

        this.searchResult = searchResult;
        FragmentActivity activity = this.getActivity();
        this.progressBar.setVisibility(8);
        LibraryListAdapter adapter = null;
        if (this.searchResult != null) {
            // Search results hide the name and description views, unlike the collection handler,
            // which sets the name.
            this.nameView.setVisibility(8);
            this.descriptionView.setVisibility(8);
            Library library = this.library;
            adapter = new LibraryListAdapter(activity, library, this.searchResult.items);
        }

        // A new horizontal layout manager replaces the previous one, as in the collection handler.
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity, 0, false);
        this.recyclerView.setLayoutManager(layoutManager);
        this.recyclerView.setAdapter(adapter);
    }
}
