// Stand-in for the wearable support library (not served): a vertical list of the wearable screens,
// a plain RecyclerView; Z0 is set once its scroll animation has settled (ViewAnimatorListener).
package android.support.wearable.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class WearableListView extends RecyclerView {
    public boolean Z0;

    public WearableListView(Context context) {
        this(context, null);
    }

    public WearableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context));
    }
}
