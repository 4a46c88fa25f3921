package unnamed;

import android.content.Context;
import android.content.Intent;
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

import java.lang.ref.WeakReference;

/**
 * The drawer's "manage libraries" screen: the libraries (sources) the user has added, each with a
 * delete action (MessageHandler kind 7 asks and deselects). The list is rebuilt when the service
 * binds and whenever the source list changes.
 */
public class ConnectivityReceiverTask extends Fragment {
    public static MessageHandler handler;

    public OmcService service;
    public View rootView;
    public ListView sourceList;
    public TextView emptyText;
    public final SplashRunnable refreshTask = new SplashRunnable(27, this);
    public final DispatchReceiver sourceListReceiver = new DispatchReceiver(3, this);
    public final OmcServiceConnection serviceConnection = new OmcServiceConnection(14, this);

    /** Rebuilds the list on the main thread. */
    public static void refresh(ConnectivityReceiverTask task) {
        if (handler != null && task.service != null) {
            handler.post(task.refreshTask);
        }
    }

    /** A library was added, removed or changed. */
    public static void handleConnectivityChange(ConnectivityReceiverTask task) {
        refresh(task);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_panel_listview, container, false);
        sourceList = (ListView) rootView.findViewById(R.id.listview);
        emptyText = (TextView) rootView.findViewById(R.id.emptyText);
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        getActivity().bindService(new Intent(getActivity(), OmcService.class), serviceConnection, Context.BIND_AUTO_CREATE);
    }

    @Override
    public void onResume() {
        super.onResume();
        MessageHandler messageHandler = new MessageHandler(7);
        messageHandler.target = new WeakReference<>(this);
        handler = messageHandler;
        ReceiverCompat.registerReceiver(getActivity(), sourceListReceiver,
                new IntentFilter("com.brivavan.mobile.android.mediaconsole.SourceListChangeEvent"), Context.RECEIVER_NOT_EXPORTED);
        refresh(this);
    }

    @Override
    public void onPause() {
        StreamUtils.unregisterQuietly(getActivity(), sourceListReceiver);
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        super.onPause();
    }

    @Override
    public void onStop() {
        StreamUtils.unbindService(getActivity(), serviceConnection);
        super.onStop();
    }
}
