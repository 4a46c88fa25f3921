package unnamed;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.brivavan.mobile.android.mediaconsole.R;
import com.brivavan.mobile.android.mediaconsole.thunder.framework.MediaItem;

/**
 * The "description" tab of a catalogue title (Fragment_LibraryTitleDetails): the title's
 * description, which the catalogue gives as HTML. The title comes in the arguments ("MediaItem").
 */
public class DescriptionFragment extends Fragment {
    public MediaItem mediaItem;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_library_title_description, container, false);
        mediaItem = (MediaItem) getArguments().getParcelable("MediaItem");
        TextView descriptionView = (TextView) rootView.findViewById(R.id.description);
        if (mediaItem != null && mediaItem.description != null) {
            descriptionView.setText(Html.fromHtml(mediaItem.description));
        }
        return rootView;
    }
}
