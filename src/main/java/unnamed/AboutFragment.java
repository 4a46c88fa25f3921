package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.brivavan.mobile.android.mediaconsole.R;

/** The drawer's "About" screen: the app's name and version. */
public class AboutFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_about, container, false);
        ((TextView) rootView.findViewById(R.id.title)).setText(R.string.app_name);
        ((TextView) rootView.findViewById(R.id.message)).setText(AppInfo.getAppVersionName(getActivity()));
        return rootView;
    }
}
