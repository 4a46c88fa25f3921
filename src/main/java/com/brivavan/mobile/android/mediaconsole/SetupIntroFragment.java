package com.brivavan.mobile.android.mediaconsole;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.brivavan.mobile.android.mediaconsole.framework.PagerListener;

/**
 * First page of Activity_Setup: the setup title and a continue button that tells the host the
 * page is done (no bundle, so the host moves on or finishes setup).
 */
public final class SetupIntroFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout layout = new LinearLayout(getActivity());
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(getActivity());
        title.setText(R.string.setup_signin);
        layout.addView(title);
        Button next = new Button(getActivity());
        next.setText(R.string.setup_continue);
        next.setOnClickListener(v -> {
            if (getActivity() instanceof PagerListener) {
                ((PagerListener) getActivity()).onPageFinished(null);
            }
        });
        layout.addView(next);
        return layout;
    }
}
