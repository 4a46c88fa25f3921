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
import java.util.List;

/**
 * The drawer's "history" screen: the titles deleted from the device that the history keeps (as
 * many as the history count setting allows), newest deletion first, each with its deletion date
 * (MediaAdapter's history rows). The list is rebuilt when the service binds and whenever the
 * history changes (MediaHistoryChangeEvent).
 */
public class ReceiverTask extends Fragment {
    public static MessageHandler handler;

    public OmcService service;
    public View rootView;
    public ListView historyList;
    public TextView emptyText;
    public final Runnable refreshTask = this::showHistory;
    public final DispatchReceiver historyReceiver = new DispatchReceiver(4, this);
    public final OmcServiceConnection serviceConnection = new OmcServiceConnection(15, this);

    /** Rebuilds the list on the main thread. */
    public static void refresh(ReceiverTask task) {
        if (handler != null && task.service != null) {
            handler.post(task.refreshTask);
        }
    }

    /** A title went into the history or left it. */
    public static void handleReceive(ReceiverTask task) {
        refresh(task);
    }

    public void showHistory() {
        if (historyList == null || service == null || getActivity() == null) {
            return;
        }
        try {
            List history = service.libraryDatabase.listMediaBySort("", true);
            if (history.size() > 0) {
                MediaAdapter adapter = new MediaAdapter(2);
                adapter.data = history;
                adapter.inflater = LayoutInflater.from(getActivity());
                adapter.listener = getActivity();
                adapter.nugget = getResources().getDrawable(R.drawable.default_cover);
                historyList.setAdapter(adapter);
                historyList.setVisibility(View.VISIBLE);
                emptyText.setVisibility(View.GONE);
            } else {
                historyList.setVisibility(View.GONE);
                emptyText.setText(R.string.no_results);
                emptyText.setVisibility(View.VISIBLE);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_panel_listview, container, false);
        historyList = (ListView) rootView.findViewById(R.id.listview);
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
        MessageHandler messageHandler = new MessageHandler(8);
        messageHandler.target = new WeakReference<>(this);
        handler = messageHandler;
        ReceiverCompat.registerReceiver(getActivity(), historyReceiver,
                new IntentFilter("com.brivavan.mobile.android.mediaconsole.MediaHistoryChangeEvent"), Context.RECEIVER_NOT_EXPORTED);
        refresh(this);
    }

    @Override
    public void onPause() {
        StreamUtils.unregisterQuietly(getActivity(), historyReceiver);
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
