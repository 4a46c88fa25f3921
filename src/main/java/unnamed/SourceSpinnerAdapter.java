package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brivavan.mobile.android.mediaconsole.R;
import com.brivavan.mobile.android.mediaconsole.framework.MediaNugget;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

/**
 * The rows of the bookshelf's filter spinner in the toolbar, built from the loaded titles: all
 * titles (-1), then each kind the titles have (Integer.MIN_VALUE + its ordinal), as their
 * filterIds give them. A row's item id is the filter id that the bookshelf filters by
 * (collectionFilter).
 */
public final class SourceSpinnerAdapter extends BaseAdapter {
    public final LayoutInflater inflater;
    public final List items = new ArrayList();
    public final Context context;

    public SourceSpinnerAdapter(Context context, List titles) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        TreeSet kinds = new TreeSet();
        for (Object title : titles) {
            kinds.addAll(((MediaNugget) title).filterIds);
        }
        kinds.remove(-1);
        items.add(-1);
        items.addAll(kinds);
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
        return (Integer) items.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView row = (TextView) (convertView != null ? convertView : inflater.inflate(R.layout.simple_spinner_item, parent, false));
        int id = (Integer) items.get(position);
        row.setText(id == -1 ? context.getString(R.string.media_filter_all)
                : context.getResources().getStringArray(R.array.media_filter_kinds)[id - Integer.MIN_VALUE]);
        return row;
    }
}
