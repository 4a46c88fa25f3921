/*
 * Holds the views and collection for one RecyclerView row; the constructor sets only the item
 * view, and the public fields start null until assigned elsewhere.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brivavan.mobile.android.mediaconsole.thunder.framework.LibraryCollection;

public final class LibraryViewHolder extends RecyclerView.ViewHolder {
    public Context context;
    public TextView titleView;
    public RecyclerView recyclerView;
    public ProgressBar progressBar;
    public LibraryCollection collection;

    public LibraryViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public final String toString() {
        // Throws NullPointerException if titleView has not been assigned yet.
        return "ViewHolder{" + titleView.getText() + "}";
    }
}
