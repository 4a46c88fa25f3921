// Stand-in for the unserved video SDK: the fragment that hosts a video view. The subclass sets
// brightcoveVideoView before it calls onCreateView; when the fragment's view goes, the player is released and
// the view's listeners are dropped.
package com.brightcove.player.view;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brightcove.player.event.RegisteringEventEmitter;

import java.util.Collections;

public class BrightcovePlayerFragment extends Fragment {
    public BaseVideoView brightcoveVideoView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return brightcoveVideoView;
    }

    @Override
    public void onDestroyView() {
        if (brightcoveVideoView != null) {
            brightcoveVideoView.clear();
            brightcoveVideoView.getEventEmitter().emit(RegisteringEventEmitter.FRAGMENT_DESTROYED_VIEW, Collections.emptyMap());
        }
        super.onDestroyView();
    }
}
