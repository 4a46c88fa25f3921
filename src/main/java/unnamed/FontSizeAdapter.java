package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

/**
 * The EPUB reader's font size choices, each row shown at its own size and the current size
 * checked. The rows keep the order of sizes, which the click listener indexes.
 */
public final class FontSizeAdapter extends BaseAdapter {
	public int[] sizes;
	public LayoutInflater inflater;
	public int selectedSize;

	@Override
	public int getCount() {
		return sizes.length;
	}

	@Override
	public Object getItem(int position) {
		return sizes[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CheckedTextView row = (CheckedTextView) (convertView != null ? convertView
				: inflater.inflate(android.R.layout.simple_list_item_single_choice, parent, false));
		row.setText(String.valueOf(sizes[position]));
		row.setTextSize(sizes[position]);
		row.setChecked(sizes[position] == selectedSize);
		return row;
	}
}
