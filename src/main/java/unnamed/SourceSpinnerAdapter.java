package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brivavan.mobile.android.mediaconsole.R;
import com.brivavan.mobile.android.mediaconsole.framework.SourceNugget;

import java.util.List;

/**
 * The sources of the bookshelf's filter spinner in the toolbar: each row shows a source's name,
 * and its item id is the source id that the bookshelf filters by (collectionFilter).
 */
public final class SourceSpinnerAdapter extends BaseAdapter {
    public final LayoutInflater inflater;
    public final List items;

    public SourceSpinnerAdapter(Context context, List items) {
        this.inflater = LayoutInflater.from(context);
        this.items = items;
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
        return ((SourceNugget) items.get(position)).id;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView row = (TextView) (convertView != null ? convertView : inflater.inflate(R.layout.simple_spinner_item, parent, false));
        row.setText(((SourceNugget) items.get(position)).name);
        return row;
    }
}
