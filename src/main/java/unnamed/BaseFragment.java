package unnamed;

import android.content.Context;

import androidx.fragment.app.Fragment;

/**
 * The setup and web fragments' base: setupActivity is the hosting first-run setup activity, or
 * null when the fragment is hosted elsewhere (the drawer's screens).
 */
public class BaseFragment extends Fragment {
    public SetupActivityRef setupActivity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.setupActivity = context instanceof SetupActivityRef ? (SetupActivityRef) context : null;
    }
}
