package unnamed;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.brivavan.mobile.android.mediaconsole.OmcService;
import com.brivavan.mobile.android.mediaconsole.R;
import com.brivavan.mobile.android.mediaconsole.framework.MediaNugget;

/**
 * The bookmarks page of a title's details: the user's bookmarks of the title, or a note that
 * there are none. The list is built on the main thread by refreshTask (SplashRunnable's default
 * branch) once the service is known, and again when a bookmark is created while the page is
 * showing (callback, DispatchReceiver kind 7).
 */
public class ServiceTaskHolder extends Fragment {
    public static MessageHandler handler;

    public MediaNugget media;
    public OmcService service;
    public View rootView;
    public ListView listView;
    public TextView emptyText;
    public DispatchReceiver callback;
    public final SplashRunnable refreshTask = new SplashRunnable(29, this);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_panel_listview, container, false);
        listView = (ListView) rootView.findViewById(R.id.listview);
        emptyText = (TextView) rootView.findViewById(R.id.emptyText);
        if (service != null && media != null) {
            if (handler == null) {
                handler = new MessageHandler(1);
            }
            handler.post(refreshTask);
        }
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        callback = new DispatchReceiver(7, this);
        ReceiverCompat.registerReceiver(getActivity(), callback,
                new IntentFilter("com.brivavan.mobile.android.mediaconsole.BookmarkCreatedEvent"), Context.RECEIVER_NOT_EXPORTED);
    }

    @Override
    public void onPause() {
        StreamUtils.unregisterQuietly(getActivity(), callback);
        callback = null;
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        super.onPause();
    }
}
