package com.brivavan.mobile.android.mediaconsole;

import android.app.Fragment;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivavan.mobile.android.mediaconsole.framework.MediaNugget;

/**
 * The home screen's player panel: the loaded audiobook's title, its cover when asked for, and a
 * play button that has the service play the title. loadedMediaId is -1 while nothing is loaded.
 */
public class AudioPlayerFragment extends Fragment {
    public int loadedMediaId = -1;
    public MediaNugget media;
    public boolean showThumbnail;
    private LinearLayout panel;

    public final void load(MediaNugget media, Object library, boolean showThumbnail) {
        this.media = media;
        this.loadedMediaId = media != null ? media.sequence : -1;
        this.showThumbnail = showThumbnail;
        updateLayout();
    }

    public final void reset() {
        media = null;
        loadedMediaId = -1;
        updateLayout();
    }

    /** Lays the panel out again, across on a landscape screen and down on a portrait one. */
    public final void updateLayout() {
        if (panel == null || getActivity() == null) {
            return;
        }
        panel.removeAllViews();
        panel.setOrientation(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE
                ? LinearLayout.HORIZONTAL : LinearLayout.VERTICAL);
        if (media == null) {
            return;
        }
        if (showThumbnail) {
            ImageView cover = new ImageView(getActivity());
            cover.setImageBitmap(media.loadLargeCover(getActivity()));
            panel.addView(cover);
        }
        TextView title = new TextView(getActivity());
        title.setText(media.title);
        panel.addView(title);
        ImageButton play = new ImageButton(getActivity());
        play.setImageResource(android.R.drawable.ic_media_play);
        play.setContentDescription(getString(R.string.auto_play));
        play.setOnClickListener(v -> getActivity().startService(
                new Intent(getActivity(), OmcService.class).putExtra("mediaId", loadedMediaId)));
        panel.addView(play);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        panel = new LinearLayout(getActivity());
        panel.setGravity(Gravity.CENTER);
        updateLayout();
        return panel;
    }
}
