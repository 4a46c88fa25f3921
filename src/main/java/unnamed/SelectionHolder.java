package unnamed;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import com.brivavan.mobile.android.mediaconsole.Activity_EpubReader;
import com.brivavan.mobile.android.mediaconsole.R;

/**
 * A single choice list of int values with the selected one checked. Made empty, the caller fills
 * it with sleep timer minutes (0 is off); made for the EPUB reader, it holds the screen
 * orientations, with the stored "screenOrientation" selected.
 */
public final class SelectionHolder extends BaseAdapter {
	public int[] values;
	public int selectedValue;
	public Context context;
	public LayoutInflater inflater;
	public final boolean orientations;

	public SelectionHolder() {
		this.orientations = false;
	}

	public SelectionHolder(Activity_EpubReader activity) {
		this.orientations = true;
		this.context = activity;
		this.inflater = LayoutInflater.from(activity);
		this.values = new int[] {ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, ActivityInfo.SCREEN_ORIENTATION_PORTRAIT,
				ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE};
		AppUtils.initPreferences(activity);
		this.selectedValue = AppUtils.preferences.getInt("screenOrientation", ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
	}

	@Override
	public int getCount() {
		return values.length;
	}

	@Override
	public Object getItem(int position) {
		return values[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CheckedTextView row = (CheckedTextView) (convertView != null ? convertView
				: inflater.inflate(android.R.layout.simple_list_item_single_choice, parent, false));
		int value = values[position];
		if (orientations) {
			row.setText(value == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT ? R.string.orientation_portrait
					: value == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE ? R.string.orientation_landscape
					: R.string.orientation_automatic);
		} else {
			row.setText(value == 0 ? context.getString(R.string.sleep_timer_off)
					: context.getString(R.string.sleep_timer_minutes, value));
		}
		row.setChecked(value == selectedValue);
		return row;
	}
}
