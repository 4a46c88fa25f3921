package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brivavan.mobile.android.mediaconsole.R;
import com.brivavan.mobile.android.mediaconsole.framework.SourceNugget;

import java.util.List;

/**
 * Kind 1, the library sources list (ConnectivityReceiverTask): one row per SourceNugget with its
 * name, tagged with the source, so that clickListener opens that library; its delete button asks
 * the handler to remove it (DeleteClickListener).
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
        View row = convertView != null ? convertView
                : inflater.inflate(R.layout.fragment_library_manager_item, parent, false);
        SourceNugget source = (SourceNugget) items.get(position);
        ((TextView) row.findViewById(R.id.title)).setText(CryptoUtils.decode(source.name));
        row.setTag(source);
        row.setOnClickListener(clickListener);
        View delete = row.findViewById(R.id.delete);
        delete.setTag(source);
        delete.setOnClickListener(new DeleteClickListener(handler));
        return row;
    }
}
