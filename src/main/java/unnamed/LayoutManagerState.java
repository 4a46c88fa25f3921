package unnamed;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brivavan.mobile.android.mediaconsole.Activity_Holder;
import com.brivavan.mobile.android.mediaconsole.OmcService;
import com.brivavan.mobile.android.mediaconsole.R;
import com.brivavan.mobile.android.mediaconsole.framework.OmcActivity;

import java.util.ArrayList;
import java.util.Map;

/**
 * The navigation drawer's list: one row per destination, the current one (selected) marked, with
 * the number of items the service counts for it when there is one. A tap closes the drawer and
 * opens the destination: the bookshelf is the main screen, the others are Activity_Holder pages.
 * position and offset keep the list's scroll place when the list is built again.
 */
public final class LayoutManagerState extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public OmcActivity activity;
    public OmcService service;
    public ArrayList<ScreenType> destinations;
    public Map<ScreenType, Integer> counts;
    public ScreenType selected;
    public int position;
    public int offset;

    /** A list built again opens at the place the previous one was left at. */
    @Override
    public void onAttachedToRecyclerView(RecyclerView list) {
        if (list.getLayoutManager() instanceof LinearLayoutManager) {
            ((LinearLayoutManager) list.getLayoutManager()).scrollToPositionWithOffset(position, offset);
        }
    }

    @Override
    public int getItemCount() {
        return destinations == null ? 0 : destinations.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View row = LayoutInflater.from(parent.getContext()).inflate(R.layout.drawer_list_item, parent, false);
        return new RecyclerView.ViewHolder(row) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int index) {
        final ScreenType destination = destinations.get(index);
        TextView title = holder.itemView.findViewById(R.id.title);
        TextView count = holder.itemView.findViewById(R.id.count);
        title.setText(labelOf(destination));
        Integer number = counts == null ? null : counts.get(destination);
        count.setText(number == null ? "" : String.valueOf(number));
        holder.itemView.setSelected(destination == selected);
        holder.itemView.setBackgroundResource(destination == selected ? R.color.drawer_selected_background : R.color.drawer_background);
        holder.itemView.setOnClickListener(v -> open(destination));
    }

    /** Remembers the list's scroll place, then opens the destination unless it shows already. */
    public void open(ScreenType destination) {
        RecyclerView list = activity.drawerList;
        if (list != null && list.getChildCount() > 0) {
            View first = list.getChildAt(0);
            position = list.getChildAdapterPosition(first);
            offset = first.getTop();
        }
        if (activity.drawerLayout != null) {
            activity.drawerLayout.closeDrawers();
        }
        if (destination == selected) {
            return;
        }
        if (destination == ScreenType.Bookshelf) {
            ActivationStore.openMainScreen(activity, false);
            return;
        }
        Intent intent = new Intent(activity, Activity_Holder.class);
        intent.putExtra("navType", destination);
        if (destination == ScreenType.Help) {
            intent.putExtra("url", activity.getString(R.string.url_help));
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivity(intent);
    }

    public static int labelOf(ScreenType destination) {
        switch (destination) {
            case About:
                return R.string.menu_about;
            case Account:
                return R.string.menu_overdrive_one;
            case Bookshelf:
                return R.string.menu_bookshelf;
            case Files:
                return R.string.menu_files;
            case Help:
                return R.string.menu_help;
            case History:
                return R.string.menu_history;
            case LibraryFinder:
                return R.string.sourcefinder_title;
            case ManageLibraries:
                return R.string.menu_manage_libraries;
            case Settings:
                return R.string.menu_app_settings;
            case AudioSettings:
                return R.string.menu_audio_settings;
            default:
                return R.string.app_name;
        }
    }
}
