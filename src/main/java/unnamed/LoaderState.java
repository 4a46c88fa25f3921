package unnamed;

import android.app.Activity;
import android.content.AsyncTaskLoader;
import android.content.Context;
import android.content.IntentFilter;

import com.brivavan.mobile.android.mediaconsole.BroadcastReceiver_BookshelfChange;
import com.brivavan.mobile.android.mediaconsole.OmcService;

/**
 * Loads the bookshelf's titles from the library in the saved sort order ("collectionSortType",
 * Recent when none) and loads again whenever the collection changes: while started it keeps a
 * BroadcastReceiver_BookshelfChange registered for the collection and history change events.
 */
public final class LoaderState extends AsyncTaskLoader<Object> {
    public Object cachedData;
    public Activity activity;
    public OmcService service;
    public BroadcastReceiver_BookshelfChange changeReceiver;

    public LoaderState(Context context) {
        super(context);
    }

    @Override
    public Object loadInBackground() {
        AppUtils.initPreferences(getContext());
        return service.getAllMedia(AppUtils.preferences.getString("collectionSortType", "Recent"), false);
    }

    @Override
    public void deliverResult(Object data) {
        if (isReset()) {
            return;
        }
        cachedData = data;
        if (isStarted()) {
            super.deliverResult(data);
        }
    }

    @Override
    protected void onStartLoading() {
        if (cachedData != null) {
            deliverResult(cachedData);
        }
        if (changeReceiver == null) {
            changeReceiver = new BroadcastReceiver_BookshelfChange();
            changeReceiver.contentObserver = this;
            IntentFilter filter = new IntentFilter("com.brivavan.mobile.android.mediaconsole.CollectionChangeEvent");
            filter.addAction("com.brivavan.mobile.android.mediaconsole.MediaHistoryChangeEvent");
            ReceiverCompat.registerReceiver(getContext(), changeReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        }
        if (takeContentChanged() || cachedData == null) {
            forceLoad();
        }
    }

    @Override
    protected void onStopLoading() {
        cancelLoad();
    }

    @Override
    protected void onReset() {
        onStopLoading();
        if (changeReceiver != null) {
            try {
                getContext().unregisterReceiver(changeReceiver);
            } catch (IllegalArgumentException ignored) {
            }
            changeReceiver = null;
        }
        cachedData = null;
    }
}
