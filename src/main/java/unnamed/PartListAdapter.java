package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import com.brivavan.mobile.android.mediaconsole.OmcService;
import com.brivavan.mobile.android.mediaconsole.framework.PartNugget;

import java.util.ArrayList;

/**
 * The parts of one media item in MediaCollectionFragment: each row shows the part's title and is
 * checked while the part is selected (its complete flag, toggled by a tap).
 */
public final class PartListAdapter extends BaseAdapter {
    public final ArrayList parts;
    public final OmcService service;
    public final LayoutInflater inflater;

    public PartListAdapter(Context context, ArrayList parts, OmcService service) {
        this.parts = parts;
        this.service = service;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return parts == null ? 0 : parts.size();
    }

    @Override
    public Object getItem(int position) {
        return parts.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CheckedTextView row = (CheckedTextView) (convertView != null ? convertView
                : inflater.inflate(android.R.layout.simple_list_item_multiple_choice, parent, false));
        PartNugget part = (PartNugget) parts.get(position);
        row.setText(part.partTitle != null ? part.partTitle : String.valueOf(part.partNumber));
        row.setChecked(Boolean.TRUE.equals(part.complete));
        return row;
    }
}
