package unnamed;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.brivavan.mobile.android.mediaconsole.R;
import com.brivavan.mobile.android.mediaconsole.thunder.framework.Library;
import com.brivavan.mobile.android.mediaconsole.thunder.framework.MediaItem;

/**
 * The "details" tab of a catalogue title (Fragment_LibraryTitleDetails): publisher, imprint and
 * series, each a link that searches the library for more of it (SwitchingClickListener kind 2;
 * the publisher only when the catalogue gave its id),
 * then language, ISBN, edition and publication date. Rows the title has no value for are hidden.
 * The title and library come in the arguments ("MediaItem", "Library").
 */
public class DetailsFragment extends Fragment {
    public Library library;
    public MediaItem titleInfo;
    public final SwitchingClickListener clickListener = new SwitchingClickListener(2, this);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_library_title_info, container, false);
        titleInfo = (MediaItem) getArguments().getParcelable("MediaItem");
        library = (Library) getArguments().getParcelable("Library");
        if (titleInfo == null) {
            return rootView;
        }
        link(rootView, R.id.publisher, titleInfo.publisher, titleInfo.publisherId != null);
        link(rootView, R.id.imprint, titleInfo.imprintId == null ? null : titleInfo.imprintId.name, true);
        link(rootView, R.id.series, titleInfo.series, true);

        StringBuilder details = new StringBuilder();
        for (String value : new String[]{titleInfo.language, titleInfo.isbn, titleInfo.edition, titleInfo.publicationDate}) {
            if (!TextUtils.isEmpty(value)) {
                details.append(details.length() > 0 ? "\n" : "").append(value);
            }
        }
        ((TextView) rootView.findViewById(R.id.details)).setText(details);
        return rootView;
    }

    /** Shows the value, or hides its row without one; a value with a search behind it is a link. */
    private void link(View rootView, int id, String text, boolean searchable) {
        TextView view = (TextView) rootView.findViewById(id);
        if (TextUtils.isEmpty(text)) {
            view.setVisibility(View.GONE);
            return;
        }
        view.setText(text);
        if (searchable) {
            view.setOnClickListener(clickListener);
        }
    }
}
