package unnamed;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivavan.mobile.android.mediaconsole.OmcService;
import com.brivavan.mobile.android.mediaconsole.R;
import com.brivavan.mobile.android.mediaconsole.framework.MediaNugget;

import java.io.File;
import java.util.ArrayList;

/**
 * The Files screen's list of titles: one row each with the cover, title, creator, author, the
 * part count and how many parts are downloaded, laid out like the title header of a title's
 * parts.
 */
public final class MediaListAdapter extends BaseAdapter {
    public final Activity activity;
    public final ArrayList items;
    public final OmcService service;
    public final LayoutInflater inflater;

    public MediaListAdapter(Activity activity, ArrayList items, OmcService service) {
        this.activity = activity;
        this.items = items;
        this.service = service;
        this.inflater = LayoutInflater.from(activity);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView != null ? convertView : inflater.inflate(R.layout.fragment_filemanager_parts_title, parent, false);
        MediaNugget media = (MediaNugget) items.get(position);
        ImageView cover = (ImageView) row.findViewById(R.id.partTitleDetailsThumbnail);
        cover.setImageResource(R.drawable.default_cover);
        try {
            ImageRequest load = ImageLoader.getInstance().load(new File(media.folder + media.series));
            load.prepare();
            load.into(cover, null);
        } catch (Throwable ignored) {
            // The default cover stays.
        }
        ((TextView) row.findViewById(R.id.partTitleDetailsTitle)).setText(CryptoUtils.parseHtml(media.title));
        ((TextView) row.findViewById(R.id.partTitleDetailsCreator)).setText(media.hash);
        TextView subtitle = (TextView) row.findViewById(R.id.partTitleDetailsSubtitle);
        subtitle.setText(media.author);
        subtitle.setVisibility(media.author == null || media.author.length() == 0 ? View.GONE : View.VISIBLE);
        ((TextView) row.findViewById(R.id.partTitleDetailsPartTotal)).setText(media.rating + " " + activity.getString(R.string.tab_parts));
        ((TextView) row.findViewById(R.id.partTitleDetailsDownloadTotal)).setText(
                String.format(activity.getString(R.string.filemanager_downloaded), media.downloads, media.rating));
        return row;
    }
}
