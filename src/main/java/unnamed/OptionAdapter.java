package unnamed;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import java.util.List;

/**
 * A single choice list of the EPUB reader's options, the row at selectedIndex checked. Kinds 0
 * (landscape layout), 1 (line spacing) and 2 (margins) hold a String[] of labels; kind 3 holds the
 * ColorScheme list, each row shown in its own colours.
 */
public final class OptionAdapter extends BaseAdapter {
	public final int kind;
	public Object items;
	public LayoutInflater inflater;
	public int selectedIndex;

	public OptionAdapter(int kind) {
		this.kind = kind;
	}

	@Override
	public int getCount() {
		if (items == null) {
			return 0;
		}
		return kind == 3 ? ((List) items).size() : ((String[]) items).length;
	}

	@Override
	public Object getItem(int position) {
		return kind == 3 ? ((List) items).get(position) : ((String[]) items)[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CheckedTextView row = (CheckedTextView) (convertView != null ? convertView
				: inflater.inflate(android.R.layout.simple_list_item_single_choice, parent, false));
		if (row.getTag() == null) {
			row.setTag(row.getTextColors());
		}
		if (kind == 3) {
			ColorScheme scheme = (ColorScheme) getItem(position);
			row.setText(scheme.name);
			try {
				int background = Color.parseColor(scheme.backgroundColor);
				int text = Color.parseColor(scheme.textColor);
				row.setBackgroundColor(background);
				row.setTextColor(text);
			} catch (IllegalArgumentException e) {
				// A colour that does not parse leaves the row in the list's own colours.
				row.setBackgroundColor(Color.TRANSPARENT);
				row.setTextColor((ColorStateList) row.getTag());
			}
		} else {
			row.setText((String) getItem(position));
		}
		row.setChecked(position == selectedIndex);
		return row;
	}
}
