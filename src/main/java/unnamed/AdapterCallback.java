package unnamed;

import android.os.Bundle;
import android.view.WindowManager;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.common.ConnectionResult;

import java.util.ArrayList;

/**
 * Three roles, by constructor:
 * - the disconnected state of a Play services connection (ConnectionManager): calls queue until a
 *   connection exists, a blocking call fails, and connecting without the Play services app ends
 *   at once with API_UNAVAILABLE (16);
 * - the plain display helper of video frame timing (a WindowManager, no display listener);
 * - the list side of the update queue of a RecyclerView (CloudSyncHelper kind 0): each item
 *   change makes the list view lay itself out again; the position records are the RecyclerView's
 *   own.
 */
public final class AdapterCallback implements ConnectionState, DisplayHelper {
    public final Object connection;
    public final Object recyclerView;
    public final WindowManager windowManager;
    public final ArrayList pending = new ArrayList();

    public AdapterCallback(ConnectionManager connection) {
        this.connection = connection;
        this.recyclerView = null;
        this.windowManager = null;
    }

    public AdapterCallback(WindowManager windowManager) {
        this.connection = null;
        this.recyclerView = null;
        this.windowManager = windowManager;
    }

    public AdapterCallback(RecyclerView recyclerView) {
        this.connection = null;
        this.recyclerView = recyclerView;
        this.windowManager = null;
    }

    // Disconnected connection state

    @Override
    public final void begin() {
    }

    @Override
    public final PendingApiCall enqueue(PendingApiCall call) {
        this.pending.add(call);
        return call;
    }

    @Override
    public final PendingApiCall execute(PendingApiCall call) {
        throw new IllegalStateException("GoogleApiClient is not connected yet.");
    }

    @Override
    public final void connect() {
        ((ConnectionManager) this.connection).disconnectWithResult(new ConnectionResult(16, null));
    }

    @Override
    public final boolean disconnect() {
        this.pending.clear();
        return true;
    }

    @Override
    public final void onConnected(Bundle bundle) {
    }

    @Override
    public final void onConnectionSuspended(int cause) {
    }

    @Override
    public final void onConnectionResult(ConnectionResult result, AccountInfo api, boolean optional) {
    }

    // List side of the update queue

    public final RecyclerView.ViewHolder findViewHolder(int position) {
        return ((RecyclerView) this.recyclerView).findViewHolderForAdapterPosition(position);
    }

    public final void offsetPositionsForAdd(int positionStart, int itemCount) {
        ((RecyclerView) this.recyclerView).requestLayout();
    }

    public final void offsetPositionsForRemovingInvisible(int positionStart, int itemCount) {
        ((RecyclerView) this.recyclerView).requestLayout();
    }

    public final void offsetPositionsForRemovingLaidOutOrNewView(int positionStart, int itemCount) {
        ((RecyclerView) this.recyclerView).requestLayout();
    }

    public final void offsetPositionsForMove(int from, int to) {
        ((RecyclerView) this.recyclerView).requestLayout();
    }

    public final void markItemsUpdated(int positionStart, int itemCount) {
        ((RecyclerView) this.recyclerView).requestLayout();
    }

    public final void onDispatchSecondPass(UpdateOp op) {
        ((RecyclerView) this.recyclerView).requestLayout();
    }
}
