/*
 * Binds a list of media items to grid cells for a bookshelf screen, including a trailing
 * placeholder cell that offers to add a book from the last visited library source. setItems
 * installs the list, appends that placeholder when needed, and reads the last library and the part
 * being downloaded from the service; getView then uses both to fill cells. Covers load
 * asynchronously through an ImageLoader built in the constructor, from a URL for bookshelf entries
 * and from a local file otherwise. Each cell's status line is chosen from expiry, authorization,
 * file presence and download progress.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.brivavan.mobile.android.mediaconsole.OmcService;
import com.brivavan.mobile.android.mediaconsole.R;
import com.brivavan.mobile.android.mediaconsole.framework.BookshelfNugget;
import com.brivavan.mobile.android.mediaconsole.framework.MediaNugget;
import com.brivavan.mobile.android.mediaconsole.framework.PartNugget;
import com.brivavan.mobile.android.mediaconsole.framework.SourceNugget;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.TimeUnit;

public final class BookshelfGridAdapter extends BaseAdapter implements ImageLoaderCallback {
    public final Context context;
    public final LayoutInflater inflater;
    /**
     * getView treats any item whose sequence is -1 as the add-book placeholder.
     */
    public List items;
    public final Handler handler;
    public final View.OnDragListener dragListener;
    public final int expiredTextColor;
    public final Drawable ebookIcon;
    public final Drawable audiobookIcon;
    public final Drawable videoIcon;
    public final Drawable defaultCover;
    /**
     * Default status text color, taken whenever a new cell is inflated and used for expiry notices
     * more than a day away.
     */
    public int statusTextColor;
    /**
     * Last visited library, or null when the lookup failed; getItem returns it for the last
     * position, and the placeholder shows its name.
     */
    public SourceNugget source = null;
    /**
     * Start index of the part currently downloading, or -1 when there is none; compared with an
     * item's sequence to label it as downloading.
     */
    public int currentPartId = -1;
    public OmcService service = null;
    /**
     * Shared by every cell's title menu; getView tags each menu button with its position.
     */
    public final SwitchingClickListener menuClickListener = new SwitchingClickListener(6, this);
    public final ImageLoader imageLoader;

    public BookshelfGridAdapter(Activity activity, ArrayList list, OmcService service, Handler handler) {
        Context applicationContext = activity.getApplicationContext();
        MultiTypeHolder m = new MultiTypeHolder(applicationContext);
        ObjectAdapter o = new ObjectAdapter(applicationContext);

        // Three fixed worker threads take image work from a priority queue; the monitor, loader
        // and cache below share the same ObjectAdapter and ResourceCache.
        ResizableThreadPoolExecutor t = new ResizableThreadPoolExecutor(
                3,
                3,
                0L,
                TimeUnit.MILLISECONDS,
                new PriorityBlockingQueue<>(),
                new DefaultThreadFactory(0)
        );

        ResourceCache c = new ResourceCache(o);
        NetworkMonitor n = new NetworkMonitor(applicationContext, t, ImageLoader.defaultConfig, m, o, c);
        // Passing this as the callback makes the adapter the ImageLoader's listener for load
        // events.
        this.imageLoader = new ImageLoader(applicationContext, n, o, this, c);
        this.context = activity;
        this.handler = handler;
        this.inflater = LayoutInflater.from(activity);
        this.dragListener = null;
        // service must be set before setItems, which reads its library database and download
        // manager.
        this.service = service;
        this.setItems(list);
        this.expiredTextColor = activity.getResources().getColor(R.color.expiredTextColor);
        this.ebookIcon = activity.getResources().getDrawable(R.drawable.format_icon_ebook);
        this.audiobookIcon = activity.getResources().getDrawable(R.drawable.format_icon_audiobook);
        this.videoIcon = activity.getResources().getDrawable(R.drawable.format_icon_video);
        this.defaultCover = activity.getResources().getDrawable(R.drawable.default_cover);
    }

    /**
     * Keeps the caller's list by reference, so the placeholder append below modifies that list;
     * then refreshes the source and current part that getView reads.
     */
    public final void setItems(ArrayList list) {
        this.items = list;
        // Ensure the list ends with an empty placeholder item
        if (this.items.size() == 0 || ((MediaNugget)StringUtils.getItemAt(this.items, 1)).sequence != -1) {
            MediaNugget p = new MediaNugget();
            this.items.add(p);
        }

        OmcService omcService = this.service;
        SourceNugget m = null;
        // A failed lookup is logged and leaves source null, so the placeholder falls back to the
        // library-search label.
        try {
            m = omcService.libraryDatabase.findLastVisitedLibrary();
        } catch (Exception ex) {
            AppUtils.logError(1114, ex);
        }
        this.source = m;
        PartNugget r = (PartNugget)omcService.downloadManager.settingsRef;
        // No download settings means no part is downloading, marked as -1.
        if (r == null) {
            this.currentPartId = -1;
        } else {
            this.currentPartId = r.startIndex;
        }
    }

    @Override
    public final int getCount() {
        return this.items.size();
    }

    @Override
    public final Object getItem(int i) {
        // The last position is the placeholder, so it reports the library source instead; getView
        // still reads the placeholder from the list directly.
        return i == this.items.size() - 1 ? this.source : this.items.get(i);
    }

    @Override
    public final long getItemId(int i) {
        return i;
    }

    @Override
    public final View getView(int index, View view, ViewGroup parent) {
        try {
            BookshelfItemHolder holder;
            MediaNugget catalog;
            boolean isbookshelf;
            Date now;

            // View-holder reuse: a new cell is inflated once and its child views are cached in the
            // tag; recycled cells reuse them, so the branches below must reset each view's
            // visibility and text.
            if (view == null) {
                view = this.inflater.inflate(R.layout.fragment_bookshelfgrid_item, parent, false);
                view.setOnDragListener(this.dragListener);

                holder = new BookshelfItemHolder();
                holder.title = view.findViewById(R.id.title);
                holder.creator = view.findViewById(R.id.creator);
                holder.status = view.findViewById(R.id.status);
                // Read before any code recolors the status view, so normal expiry text can get its
                // default color back on recycled cells.
                this.statusTextColor = holder.status.getTextColors().getDefaultColor();
                holder.thumbnail = view.findViewById(R.id.thumbnail);
                holder.contentType = view.findViewById(R.id.contentType);
                holder.downloadButton = view.findViewById(R.id.downloadButton);
                holder.newText = view.findViewById(R.id.newText);
                holder.bookSource = view.findViewById(R.id.getBookSource);
                holder.bookHolder = view.findViewById(R.id.getBookHolder);
                holder.titleMenu = view.findViewById(R.id.titleMenu);
                holder.fileCount = view.findViewById(R.id.fileCount);
                view.setTag(holder);
            } else {
                holder = (BookshelfItemHolder)view.getTag();
            }

            catalog = (MediaNugget)this.items.get(index);
            // Exact class match, so subclasses of BookshelfNugget are not treated as bookshelf
            // entries.
            isbookshelf = catalog.getClass().equals(BookshelfNugget.class);
            Context context = this.context;
            // Placeholder cell: only the add-book holder is visible, labelled with the last
            // library's name, or with the library search text when there is no source or its id is
            // -1.
            if (catalog.sequence == -1) {
                holder.bookHolder.setVisibility(View.VISIBLE);

                holder.thumbnail.setVisibility(View.INVISIBLE);
                holder.contentType.setVisibility(View.INVISIBLE);
                holder.title.setVisibility(View.INVISIBLE);
                holder.creator.setVisibility(View.INVISIBLE);
                holder.status.setVisibility(View.INVISIBLE);
                holder.newText.setVisibility(View.INVISIBLE);
                holder.titleMenu.setVisibility(View.INVISIBLE);
                holder.downloadButton.setVisibility(View.INVISIBLE);
                holder.fileCount.setVisibility(View.GONE);

                SourceNugget source = this.source;
                if (source == null || source.id == -1) {
                    holder.bookSource.setText(context.getString(R.string.sourcefinder_library_search));
                } else {
                    holder.bookSource.setText(this.source.name);
                }

                view.setContentDescription(String.format("", context.getText(R.string.add_book), holder.bookSource.getText()));
            } else {
                try {
                    holder.bookHolder.setVisibility(View.INVISIBLE);

                    holder.thumbnail.setVisibility(View.VISIBLE);
                    holder.contentType.setVisibility(View.VISIBLE);
                    holder.title.setVisibility(View.VISIBLE);
                    holder.creator.setVisibility(View.VISIBLE);
                    holder.status.setVisibility(View.VISIBLE);
                    holder.titleMenu.setOnClickListener(this.menuClickListener);
                    holder.titleMenu.setVisibility(View.VISIBLE);
                    holder.titleMenu.setTag(index);
                    holder.titleMenu.setContentDescription(catalog.title + " " + context.getString(R.string.menu_options));

                    // Bookshelf entries load their cover by URL from the checksum with braces
                    // stripped, e.g. {A1B2} becomes A1B2; other items load the file at folder plus
                    // fileName, joined with no separator.
                    if (isbookshelf) {
                        ImageRequest request = this.imageLoader.loadUrl(catalog.checksum.replace("{", "").replace("}", ""));
                        request.start();
                        request.into(holder.thumbnail, null);
                    } else {
                        ImageRequest request = this.imageLoader.loadFile(new File(catalog.folder + catalog.fileName));
                        request.start();
                        request.into(holder.thumbnail, null);
                    }
                } catch (Throwable t) {
                    t.printStackTrace();
                    holder.thumbnail.setImageDrawable(this.defaultCover);
                    holder.thumbnail.setImageURI(null);
                }

                // 8 is View.GONE; the new-item label is hidden first because recycled cells may
                // still show it, and only new non-bookshelf items re-show it below.
                holder.newText.setVisibility(8);

                // Picks the format icon by the kind's ordinal: 0 audiobook, 5 ebook, 6 video;
                // other ordinals set no icon here.
                switch(catalog.kind.ordinal()) {
                    case 0:
                        holder.contentType.setImageDrawable(this.audiobookIcon);
                        break;
                    case 5:
                        holder.contentType.setImageDrawable(this.ebookIcon);
                        break;
                    case 6:
                        holder.contentType.setImageDrawable(this.videoIcon);
                        break;
                    default:
                        break;
                }
                // The creator line shows the decoded hash field, and the title line shows the
                // decoded title.
                holder.creator.setText(CryptoUtils.decodeText(catalog.hash));
                holder.title.setText(CryptoUtils.decodeText(catalog.title));
                // Status and download button start hidden; the checks below show them again as
                // needed.
                holder.status.setVisibility(View.INVISIBLE);
                holder.downloadButton.setVisibility(View.INVISIBLE);

                // Status precedence: expired first, then not authorized, both in the expired
                // color; otherwise an expiry countdown or a missing-media notice.
                boolean expired = catalog.isExpired();
                int color = this.expiredTextColor;
                if (expired) {
                    holder.status.setText(R.string.media_expired_label);
                    holder.status.setTextColor(color);
                    holder.status.setVisibility(View.VISIBLE);
                } else if(!catalog.isAuthorized(context)) {
                    holder.status.setText(R.string.media_invalid_label);
                    holder.status.setTextColor(color);
                    holder.status.setVisibility(View.VISIBLE);
                } else {
                    // An exception while checking the folder counts as missing; bookshelf entries
                    // pass whether or not the folder exists.
                    boolean isFileExists = false;
                    try {
                        isFileExists = (new File(catalog.folder)).exists();
                    } catch (Exception e) {
                        // treated as missing
                    }

                    if (isFileExists || isbookshelf) {
                        if (catalog.expiresAt != null && !catalog.isExpired()) {
                            now = catalog.expiresAt;
                            Integer endDate;
                            if (now != null) {
                                // Days until expiry, rounded, with 8.64E7 milliseconds per day: 36
                                // hours left gives 1.5, rounded to 2, shown in the normal color;
                                // 12 hours gives 0.5, rounded to 1, and values of 1 or less use
                                // the expired color. Negative values show nothing.
                                endDate = Math.round(((float)(now.getTime() - System.currentTimeMillis()) / 8.64E7F));
                            } else {
                                endDate = -1;
                            }

                            if (endDate >= 0) {
                                holder.status.setText(catalog.getExpirationText(context));
                                holder.status.setVisibility(View.VISIBLE);
                                if (endDate <= 1) {
                                    holder.status.setTextColor(color);
                                } else {
                                    holder.status.setTextColor(this.statusTextColor);
                                }
                            }
                        }
                    } else {
                        // Not a bookshelf entry and no local folder, so the media is flagged as
                        // missing.
                        holder.status.setText(R.string.missing_media);
                        holder.status.setVisibility(View.VISIBLE);
                    }
                }

                // States 2, 8 and 9 hide both download controls; other states show a download
                // button for bookshelf entries, or a downloaded-count line while downloads is
                // below rating.
                switch(catalog.state) {
                    case 2:
                    case 8:
                    case 9:
                        holder.downloadButton.setVisibility(View.GONE);
                        holder.fileCount.setVisibility(View.GONE);
                        break;
                    default:

                        if (isbookshelf) {
                            holder.downloadButton.setVisibility(View.VISIBLE);
                            holder.fileCount.setVisibility(View.GONE);
                        } else {
                            if (catalog.downloads < catalog.rating) {
                                // downloads and rating fill the two format arguments, e.g. 3 and
                                // 10.
                                String downloadStatus = String.format(context.getString(R.string.filemanager_downloaded), catalog.downloads, catalog.rating);
                                holder.fileCount.setText(downloadStatus);
                                holder.fileCount.setVisibility(View.VISIBLE);
                                // With copies above zero, the status shows paused if the whole
                                // queue is paused, downloading if this item's sequence equals
                                // currentPartId, and pending otherwise; this replaces any expiry
                                // text set above.
                                if (catalog.copies > 0) {
                                    int copies = catalog.sequence;
                                    int statusText = 0;
                                    if (this.service.downloadQueuePaused) {
                                        statusText = R.string.partstatus_download_paused;
                                    } else if (this.currentPartId == copies) {
                                        statusText = R.string.partstatus_downloading;
                                    } else {
                                        statusText = R.string.partstatus_pending_download;
                                    }

                                    holder.status.setText(statusText);
                                    holder.status.setVisibility(View.VISIBLE);
                                }
                            } else {
                                holder.downloadButton.setVisibility(View.GONE);
                                holder.fileCount.setVisibility(View.GONE);
                            }
                        }
                }

                // Non-bookshelf items get the new-item label when they were never modified or were
                // created after their last modification; createdAt is dereferenced, so it must be
                // non-null.
                if (!isbookshelf) {
                    now = catalog.modifiedAt;
                    if (now == null || catalog.createdAt.after(now)) {
                        holder.newText.setVisibility(View.VISIBLE);
                    }
                }

                view.setContentDescription(String.format("", catalog.title, catalog.mimeType, catalog.hash, holder.status.getText()));
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }

        return view;
    }
}
