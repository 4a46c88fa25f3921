package unnamed;

import android.os.Bundle;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.brivavan.mobile.android.mediaconsole.OmcService;
import com.brivavan.mobile.android.mediaconsole.framework.MediaNugget;
import com.brivavan.mobile.android.mediaconsole.framework.RightsNugget;
import com.brivavan.mobile.android.mediaconsole.framework.SourceNugget;

/**
 * The description page of a title's details: the title's summary with its links, followed by
 * the library it came from. The details screen fills the fields once the service is bound,
 * before the page is shown.
 */
public class MediaDescriptionState extends Fragment {
    public MediaNugget media;
    public Spanned description;
    public RightsNugget rights;
    public SourceNugget source;
    public OmcService service;
    public boolean isBookshelf;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ScrollView scroll = new ScrollView(getActivity());
        TextView text = new TextView(getActivity());
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        text.setPadding(padding, padding, padding, padding);
        text.setMovementMethod(LinkMovementMethod.getInstance());
        CharSequence body = description != null ? description : "";
        if (source != null && source.name != null && source.name.length() > 0) {
            body = android.text.TextUtils.concat(body, "\n\n", source.name);
        }
        text.setText(body);
        scroll.addView(text);
        return scroll;
    }
}
