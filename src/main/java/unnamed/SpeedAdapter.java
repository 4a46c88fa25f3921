package unnamed;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import com.brivavan.mobile.android.mediaconsole.OmcService;

import java.util.Locale;

/**
 * The playback speeds of the speed dialog, one checkable row each, with the player's current
 * speed checked. getItem gives the speed of a row.
 */
public final class SpeedAdapter extends BaseAdapter {
    public static final float[] SPEEDS = {0.5f, 0.75f, 1.0f, 1.25f, 1.5f, 1.75f, 2.0f, 2.5f, 3.0f};

    public final Activity activity;
    public final OmcService service;

    public SpeedAdapter(Activity activity, OmcService service) {
        this.activity = activity;
        this.service = service;
    }

    /** The next listed speed above (step 1) or below (step -1) the given one, or the end of the list. */
    public static float stepSpeed(float speed, int step) {
        if (step > 0) {
            for (float s : SPEEDS) {
                if (s > speed + 0.001f) return s;
            }
            return SPEEDS[SPEEDS.length - 1];
        }
        for (int i = SPEEDS.length - 1; i >= 0; i--) {
            if (SPEEDS[i] < speed - 0.001f) return SPEEDS[i];
        }
        return SPEEDS[0];
    }

    @Override
    public int getCount() {
        return SPEEDS.length;
    }

    @Override
    public Float getItem(int position) {
        return SPEEDS[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CheckedTextView row = (CheckedTextView) (convertView != null ? convertView
                : LayoutInflater.from(activity).inflate(android.R.layout.simple_list_item_single_choice, parent, false));
        float speed = SPEEDS[position];
        // Shown as on the player screen: 1.5 gives 1.50x, 1.0 gives 1x.
        row.setText(String.format(Locale.US, "%.2f", speed).concat("x").replace(".00x", "x"));
        float current = service != null ? service.getPlaybackSpeed() : 1.0f;
        row.setChecked(Math.abs(current - speed) < 0.001f);
        return row;
    }
}
