package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brivavan.mobile.android.mediaconsole.R;
import com.brivavan.mobile.android.mediaconsole.thunder.framework.Library;
import com.brivavan.mobile.android.mediaconsole.thunder.framework.MediaItem;

/**
 * One title row of a library list (fragment_library_collection_item). The adapter sets library
 * and mediaItem when it binds; a tap opens the title's details (SwitchingClickListener kind 9).
 */
public final class LibraryItemViewHolder extends RecyclerView.ViewHolder {
    public final Context context;
    public final ImageView coverView;
    public final TextView titleView;
    public final TextView subtitleView;
    public final TextView availabilityView;
    public final ImageView formatIcon;
    public final TextView formatView;
    public final Drawable placeholderCover;
    public final Drawable ebookIcon;
    public final Drawable audiobookIcon;
    public final Drawable videoIcon;
    public final int waitListColor;
    public Library library;
    public MediaItem mediaItem;

    public LibraryItemViewHolder(View itemView) {
        super(itemView);
        this.context = itemView.getContext();
        this.coverView = itemView.findViewById(R.id.thumbnail);
        this.titleView = itemView.findViewById(R.id.title);
        this.subtitleView = itemView.findViewById(R.id.creator);
        this.availabilityView = itemView.findViewById(R.id.statusText);
        this.formatIcon = itemView.findViewById(R.id.formatIcon);
        this.formatView = itemView.findViewById(R.id.format);
        this.placeholderCover = context.getResources().getDrawable(R.drawable.default_cover);
        this.ebookIcon = context.getResources().getDrawable(R.drawable.format_icon_ebook);
        this.audiobookIcon = context.getResources().getDrawable(R.drawable.format_icon_audiobook);
        this.videoIcon = context.getResources().getDrawable(R.drawable.format_icon_video);
        this.waitListColor = context.getResources().getColor(R.color.light_grey);
        itemView.setOnClickListener(new SwitchingClickListener(9, this));
    }
}
