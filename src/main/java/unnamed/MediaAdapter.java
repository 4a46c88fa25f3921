/*
 * List adapter with three row kinds chosen by adapterType: 0 shows a feed's detail header followed
 * by its child feeds with selection checkboxes, 1 shows sources each with a delete button, and any
 * other value shows media history rows. The untyped fields change meaning with the type: in type 0
 * nugget is the FeedNugget and data an OmcService; in type 1 data is the source list and nugget
 * the delete click listener; otherwise data is the media list, nugget a placeholder drawable and
 * listener the activity. getCount, getItem and getView must agree on this, including the one-row
 * header offset in type 0. Item rows are recycled through holder objects stored as view tags.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.brivavan.mobile.android.mediaconsole.OmcService;
import com.brivavan.mobile.android.mediaconsole.R;
import com.brivavan.mobile.android.mediaconsole.framework.FeedNugget;
import com.brivavan.mobile.android.mediaconsole.framework.MediaNugget;
import com.brivavan.mobile.android.mediaconsole.framework.SourceNugget;

import java.io.File;
import java.util.Date;
import java.util.List;

public final class MediaAdapter extends BaseAdapter {
    /**
     * Fixed at construction; every adapter method switches on it to pick the layout and how to
     * read the untyped fields below.
     */
    public final int adapterType;

    /**
     * These fields are untyped so one class can serve each adapterType; callers must fill them
     * with the objects that type casts them to before the list asks for rows.
     */
    public Object data;
    /**
     * Inflates every row and, in types 0 and 1, supplies the context for string resources.
     */
    public LayoutInflater inflater;
    public Object listener;
    public Object nugget;

    public MediaAdapter(int i) {
        this.adapterType = i;
    }

    @Override
    public final int getCount() {
        switch (adapterType) {
            case 0:
                FeedNugget fnug = (FeedNugget) nugget;
                int size = fnug.children == null ? 0 : fnug.children.size() + 1;
                return size;
            case 1:
                List<SourceNugget> ls = (List<SourceNugget>) data;
                return ls == null ? 0 : ls.size();
        }
        // Any other type reads the size straight from data as a List.
        return ((List) this.data).size();
    }

    @Override
    public final Object getItem(int position) {
        switch (adapterType) {
            case 0:
                return position == 0 ? null
                        : ((FeedNugget) nugget).children == null ? null
                        : ((FeedNugget) nugget).children.get(position - 1);
            case 1:
                return data == null ? null : ((List<?>) data).get(position);
            default:
                return ((List<Object>) this.data).get(position);
        }
    }

    @Override
    public final long getItemId(int position) {
        // Ids follow the row position rather than the item, so they change when items move.
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        switch (this.adapterType) {
            case 0:

                FeedNugget nugget1 = (FeedNugget) nugget;
                View detailsView = convertView;
                try {
                    // The header is inflated fresh on each call and never tagged, so it is never
                    // recycled as an item row.
                    if (position == 0) {
                        detailsView = inflater.inflate(
                                R.layout.fragment_source_detail, null);
                        final TextView titleView = detailsView.findViewById(R.id.detailsTitle);
                        titleView.setText(nugget1.title);
                        final TextView subtitleView = detailsView.findViewById(R.id.detailsSubtitle);
                        subtitleView.setText(nugget1.subtitle);
                        final ImageView imageView = detailsView.findViewById(R.id.detailsImage);
                        imageView.setVisibility(View.GONE);
                        if (nugget1.imageUrl != null && nugget1.imageUrl.startsWith("http")) {
                            imageView.setVisibility(View.VISIBLE);
                            ImageLoader.getInstance()
                                    .loadUrl(nugget1.imageUrl)
                                    .into(imageView, null);
                        }
                        final TextView descriptionView = detailsView.findViewById(R.id.detailsDescription);
                        descriptionView.setText(nugget1.description);
                        descriptionView.setVisibility(
                                nugget1.description == null || nugget1.description.length() == 0
                                        ? View.INVISIBLE : View.VISIBLE);
                        return detailsView;
                    }
                    // Use cached view if available.
                    FeedItemHolder vh;
                    // Requiring a tag keeps the untagged header view from being reused as a child
                    // row.
                    if (convertView != null && convertView.getTag() != null) {
                        detailsView = convertView;
                        vh = (FeedItemHolder) detailsView.getTag();
                    } else {
                        detailsView = inflater.inflate(
                                R.layout.fragment_sourcedetails_item, null);
                        vh = new FeedItemHolder();
                        vh.checkBox = detailsView.findViewById(R.id.selector);
                        vh.titleView = detailsView.findViewById(R.id.title);
                        vh.descriptionView = detailsView.findViewById(R.id.description);
                        detailsView.setTag(vh);
                    }
                    // Child rows start at position 1 because position 0 is the header.
                    FeedNugget n = (FeedNugget) nugget1.children.get(position - 1);
                    vh.titleView.setText(CryptoUtils.decode(n.title));
                    // Falls back to the summary when the description is null or empty.
                    String nugDesc = n.description != null && n.description.length() > 0
                            ? n.description : n.getSummary();
                    vh.descriptionView.setText(nugDesc);
                    // A child without a url stays unchecked, and any failure while looking up its
                    // display state also leaves it unchecked.
                    boolean selected = false;
                    try {
                        if (n.url != null) {
                            selected = ((OmcService) data).libraryDatabase.isSourceDisplayed(StreamUtils.toSourceNugget(n).nameId);
                        }
                    } catch (Exception e) {
                    }
                    // The listener is detached before setChecked so restoring a recycled row's
                    // state is not reported as a user change, then reattached below.
                    vh.checkBox.setOnCheckedChangeListener(null);
                    vh.checkBox.setChecked(selected);
                    n.selected = selected;
                    // The tag carries the FeedNugget so the single shared listener can tell which
                    // child was toggled.
                    vh.checkBox.setTag(n);
                    vh.checkBox.setOnCheckedChangeListener((CompoundButton.OnCheckedChangeListener) listener);
                    vh.checkBox.setContentDescription(String.format("%s %s",
                            inflater.getContext().getString(R.string.getbooks_add), vh.titleView.getText()));
                    return detailsView;
                } catch (Exception e) {
                    e.printStackTrace();
                    return detailsView;
                }

            case 1:
                try {
                    ActionRowHolder holder;
                    // Unlike type 0, any non-null convertView is assumed to carry an
                    // ActionRowHolder tag.
                    if (convertView == null) {
                        convertView = inflater.inflate(R.layout.fragment_library_manager_item, null);
                        holder = new ActionRowHolder();
                        ImageView img = convertView.findViewById(R.id.externalIcon);
                        holder.titleView = convertView.findViewById(R.id.title);
                        holder.actionButton = convertView.findViewById(R.id.delete);
                        convertView.setTag(holder);
                    } else {
                        holder = (ActionRowHolder) convertView.getTag();
                    }
                    SourceNugget data = ((List<SourceNugget>) this.data).get(position);
                    holder.titleView.setText(CryptoUtils.decode(data.name));
                    // The SourceNugget on the button tells the delete listener held in nugget
                    // which source to remove.
                    holder.actionButton.setTag(data);
                    holder.actionButton.setOnClickListener((DeleteClickListener) this.nugget);
                    holder.actionButton.setContentDescription(inflater.getContext().getString(R.string.deleteBtn) +
                            " " + data.name);

                } catch (Exception e) {
                }
                // Errors above are ignored, so the returned row may be only partly bound.
                return convertView;
        }
        // In the default type, listener holds the Context, which must also be a FragmentActivity
        // for the date formatting below.
        Context context = (Context) listener;
        try {
            RowViewHolder holder;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.fragment_mediahistory_item, null);
                holder = new RowViewHolder();
                holder.titleView = convertView.findViewById(R.id.title);
                holder.subtitleView = convertView.findViewById(R.id.subtitle);
                holder.detailView = convertView.findViewById(R.id.creator);
                holder.subDetailView = convertView.findViewById(R.id.deleted);
                holder.iconView = convertView.findViewById(R.id.thumbnail);
                holder.checkBox = convertView.findViewById(R.id.historyCheckBox);
                convertView.setTag(holder);
            } else {
                holder = (RowViewHolder) convertView.getTag();
            }
            MediaNugget data = ((List<MediaNugget>) this.data).get(position);
            // The drawable in nugget is set first, and the loader then targets the same view with
            // the file image.
            holder.iconView.setImageDrawable((Drawable) nugget);
            ImageRequest imgReq = ImageLoader.getInstance()
                    .loadFile(new File(data.folder + data.series));
            imgReq.fit();
            imgReq.into(holder.iconView, null);
            holder.titleView.setText(CryptoUtils.decode(data.title));
            holder.subtitleView.setText(CryptoUtils.decode(data.subtitle));
            // A null or empty subtitle hides the subtitle view.
            holder.subtitleView.setVisibility(data.subtitle != null && data.subtitle.length() > 0 ? View.VISIBLE : View.GONE);
            holder.detailView.setText(data.hash);
            holder.checkBox.setChecked(data.checked);
            // The sub-detail line is the deleted label, a space and the start date in the
            // activity's long date format; if formatting fails, only the label and a trailing
            // space remain.
            String specialDate = context.getResources()
                    .getString(R.string.media_history_deleted);
            Date dd = data.startedAt;
            FragmentActivity activity = (FragmentActivity) context;
            String sdd;
            try {
                sdd = DateFormat.getLongDateFormat(activity).format(dd);
            } catch (Exception e) {
                sdd = "";
                e.printStackTrace();
            }
            holder.subDetailView.setText(specialDate + " " + sdd);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return convertView;
    }
}
