/*
 * Backs a RecyclerView in one of two modes, fixed by the constructor. In mode 0 each row is a
 * titled collection holding its own horizontal RecyclerView. Binding a loaded collection creates a
 * mode-1 instance of this adapter over that collection's items. In mode 1 each row is a media item
 * card showing availability, title, subtitle, cover and format. The data field holds a
 * LibraryCollection array in mode 0 and a MediaItem list in mode 1. Creation, binding and item
 * counting all cast data to the type that matches the mode.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brivavan.mobile.android.mediaconsole.R;
import com.brivavan.mobile.android.mediaconsole.thunder.framework.Covers;
import com.brivavan.mobile.android.mediaconsole.thunder.framework.Library;
import com.brivavan.mobile.android.mediaconsole.thunder.framework.LibraryCollection;
import com.brivavan.mobile.android.mediaconsole.thunder.framework.MediaItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Populates a RecyclerView either with library collections (mode 0) or with the media items of one collection (mode 1).
 */
public final class LibraryListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Chosen by the constructor, not per row. Every row in one adapter uses the same layout.
     */
    public final int viewType;
    /**
     * Only the three-argument constructor sets inflater, data and library. An adapter built with
     * the no-argument constructor needs them assigned before the RecyclerView asks for views.
     */
    public LayoutInflater inflater;
    /**
     * Must be a LibraryCollection[] when viewType is 0 and a List<MediaItem> otherwise, or the
     * casts below throw ClassCastException.
     */
    public Object data;
    public Library library;

    public LibraryListAdapter() {
        this.viewType = 0;
    }

    public LibraryListAdapter(Context pContext, Library lib, ArrayList<MediaItem> pData) {
        this.viewType = 1;
        this.library = lib;
        this.data = pData;
        this.inflater = LayoutInflater.from(pContext);
    }


    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Switches on the adapter's mode field, not on the viewType parameter, which
        // getItemViewType leaves at its default.
        switch (this.viewType) {
            case 0: {
                final View view = this.inflater.inflate(R.layout.fragment_library_collection, parent, false);
                LibraryViewHolder holder = new LibraryViewHolder(view);
                holder.context = view.getContext();
                holder.titleView = view.findViewById(R.id.listName);
                final ImageView mLibraryLogo =  view.findViewById(R.id.libraryLogo);
                holder.recyclerView = view.findViewById(R.id.recyclerView);
                holder.progressBar = view.findViewById(R.id.loadingProgress);

                final LinearLayoutManager llm = new LinearLayoutManager(view.getContext());
                // Orientation 0 is LinearLayoutManager.HORIZONTAL, so each collection's items
                // scroll sideways.
                llm.setOrientation(0);
                holder.recyclerView.setLayoutManager(llm);
                return holder;
            }
            default: {
                final View view = this.inflater.inflate(R.layout.fragment_library_collection_item, parent, false);
                return new LibraryItemViewHolder(view);
            }
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (viewType) {
            case 0: {
                LibraryViewHolder castedHolder = (LibraryViewHolder) holder;
                final LibraryCollection collection = ((LibraryCollection[]) data)[position];
                castedHolder.collection = collection;

                // A collection counts as loaded once it has a title. Until then the progress bar
                // stays visible and nothing else is bound.
                final boolean showData = collection != null && collection.title != null;
                final int visibility = showData ? View.GONE : View.VISIBLE;
                castedHolder.progressBar.setVisibility(visibility);

                if (showData) {
                    final String title = castedHolder.collection.title;
                    castedHolder.titleView.setText(title);

                    final ArrayList<MediaItem> items = castedHolder.collection.items;
                    // A new inner adapter is made on every bind. It shares this adapter's library,
                    // which the item rows read for name and branding.
                    final LibraryListAdapter itemAdapter = new LibraryListAdapter(castedHolder.context, this.library, items);
                    castedHolder.recyclerView.setAdapter(itemAdapter);
                }
                break;
            }
            default: {
                LibraryItemViewHolder castedHolder = (LibraryItemViewHolder) holder;
                MediaItem item = ((List<MediaItem>) data).get(position);
                // Overwrites the item's own title with the library name. The item object itself
                // changes, not only the view.
                item.title = this.library.name;

                castedHolder.library = this.library;
                castedHolder.mediaItem = item;

                String availabilityTypeText = (item.available) ? "AVAILABLE" : "WAIT LIST";
                castedHolder.availabilityView.setText(availabilityTypeText);
                castedHolder.availabilityView.setTextColor((item.available) ? Color.WHITE : Color.BLACK);
                // Available items get the library's primary brand color. Color.parseColor throws
                // IllegalArgumentException if that string is not a color it can parse.
                castedHolder.availabilityView.setBackgroundColor((item.available) ? Color.parseColor(library.branding.colors.primary) : castedHolder.waitListColor);
                castedHolder.titleView.setText(item.name);

                String subtitle = item.subtitle;
                // A null subtitle becomes an empty string, so a recycled view does not keep the
                // previous row's subtitle.
                if (subtitle == null) {
                    subtitle = "";
                }
                castedHolder.subtitleView.setText(subtitle);

                Covers covers = item.covers;
                // covers itself is dereferenced without a check. Only a missing medium cover or an
                // empty url falls back to the placeholder drawable.
                if (covers.medium != null) {
                    String cover = covers.medium.url;
                    if (cover != null && cover.length() > 0) {
                        // Uri.encode leaves the listed characters (and letters and digits) as they
                        // are and percent-encodes the rest, such as spaces. The URL keeps its
                        // separators while unsafe characters are escaped.
                        ImageRequest imageRequest = ImageLoader.get().load(Uri.encode(covers.medium.url, "@#&=*+-_.,:!?()/~'%"));
                        imageRequest.fit();
                        imageRequest.into(castedHolder.coverView, null);
                    } else
                        castedHolder.coverView.setImageDrawable(castedHolder.placeholderCover);
                } else
                    castedHolder.coverView.setImageDrawable(castedHolder.placeholderCover);

                // format icon and label by media type ordinal
                switch (castedHolder.mediaItem.mediaType.ordinal()) {
                    // Only ordinals 5, 0 and 6 are handled. Any other media type leaves the format
                    // icon and label as the recycled holder last showed them.
                    case 5: {
                        castedHolder.formatIcon.setImageDrawable(castedHolder.ebookIcon);
                        castedHolder.formatView.setText("eBook");
                        break;
                    }
                    case 0: {
                        castedHolder.formatIcon.setImageDrawable(castedHolder.audiobookIcon);
                        castedHolder.formatView.setText("Audiobook");
                        break;
                    }
                    case 6: {
                        castedHolder.formatIcon.setImageDrawable(castedHolder.videoIcon);
                        castedHolder.formatView.setText("VideoStreaming");
                        break;
                    }
                }
            }
        }

    }

    @Override
    public final int getItemCount() {
        // A null data source reports zero rows in either mode.
        switch (viewType) {
            case 0: {
                LibraryCollection[] entries = (LibraryCollection[]) data;
                return (entries == null) ? 0 : entries.length;
            }
            default: {
                List<MediaItem> circulationItems = (List<MediaItem>) data;
                return (circulationItems == null) ? 0 : circulationItems.size();
            }
        }
    }

}
