package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import com.brivavan.mobile.android.mediaconsole.Activity_EpubReader;
import com.brivavan.mobile.android.mediaconsole.R;

/**
 * The EPUB reader's screen timeout choices in minutes, the stored "screenTimeout" checked. 0 keeps
 * the screen on no longer than the system does; the click listener stores getItem's value.
 */
public final class ScreenTimeoutAdapter extends BaseAdapter {
	public final int[] minutes = {0, 5, 10, 15, 30, 60};
	public final Activity_EpubReader activity;
	public final LayoutInflater inflater;
	public final int selectedMinutes;

	public ScreenTimeoutAdapter(Activity_EpubReader activity) {
		this.activity = activity;
		this.inflater = LayoutInflater.from(activity);
		this.selectedMinutes = AppUtils.getScreenTimeout(activity);
	}

	@Override
	public int getCount() {
		return minutes.length;
	}

	@Override
	public Object getItem(int position) {
		return minutes[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CheckedTextView row = (CheckedTextView) (convertView != null ? convertView
				: inflater.inflate(android.R.layout.simple_list_item_single_choice, parent, false));
		int value = minutes[position];
		row.setText(value == 0 ? activity.getString(R.string.sleep_timer_off)
				: activity.getString(R.string.sleep_timer_minutes, value));
		row.setChecked(value == selectedMinutes);
		return row;
	}
}
