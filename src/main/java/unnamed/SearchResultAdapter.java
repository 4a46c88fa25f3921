package unnamed;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.brivavan.mobile.android.mediaconsole.thunder.framework.Library;
import com.brivavan.mobile.android.mediaconsole.thunder.framework.SearchResult;

/**
 * The titles of a search result, shown as the library's title rows (LibraryListAdapter's title
 * mode), so a tap opens a title's details.
 */
public final class SearchResultAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public SearchResult searchResult;
    public LayoutInflater inflater;
    public Library library;
    private LibraryListAdapter rows;

    private LibraryListAdapter rows() {
        if (rows == null) {
            rows = new LibraryListAdapter(inflater.getContext(), library, searchResult.items);
        }
        return rows;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return rows().onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        rows().onBindViewHolder(holder, position);
    }

    @Override
    public int getItemCount() {
        return rows().getItemCount();
    }
}
