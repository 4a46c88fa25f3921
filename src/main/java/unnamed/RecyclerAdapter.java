package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brivavan.mobile.android.mediaconsole.framework.SourceNugget;

import java.util.List;

/**
 * Kind 1, the library sources list (ConnectivityReceiverTask): one row per SourceNugget with its
 * name, tagged with the source, so that clickListener opens that library.
 */
public final class RecyclerAdapter extends BaseAdapter {
    public final int kind;
    public View.OnClickListener clickListener;
    public LayoutInflater inflater;
    public List items;
    public MessageHandler handler;

    public RecyclerAdapter(int kind) {
        this.kind = kind;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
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
        TextView row = (TextView) (convertView != null ? convertView
                : inflater.inflate(android.R.layout.simple_list_item_1, parent, false));
        SourceNugget source = (SourceNugget) items.get(position);
        row.setText(CryptoUtils.decode(source.name));
        row.setTag(source);
        row.setOnClickListener(clickListener);
        return row;
    }
}
