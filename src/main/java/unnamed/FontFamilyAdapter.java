package unnamed;

import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

/**
 * The EPUB reader's font family choices, in FontFamily order, each row in its own typeface and
 * the current family checked.
 */
public final class FontFamilyAdapter extends BaseAdapter {
	public final int kind;
	public LayoutInflater inflater;
	public FontFamily selectedFamily;

	public FontFamilyAdapter(int kind) {
		this.kind = kind;
	}

	@Override
	public int getCount() {
		return FontFamily.values().length;
	}

	@Override
	public Object getItem(int position) {
		return FontFamily.values()[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CheckedTextView row = (CheckedTextView) (convertView != null ? convertView
				: inflater.inflate(android.R.layout.simple_list_item_single_choice, parent, false));
		FontFamily family = FontFamily.values()[position];
		row.setText(family.name());
		row.setTypeface(family == FontFamily.Serif ? Typeface.SERIF
				: family == FontFamily.SansSerif ? Typeface.SANS_SERIF
				: family == FontFamily.Monospace ? Typeface.MONOSPACE : Typeface.DEFAULT);
		row.setChecked(family == selectedFamily);
		return row;
	}
}
