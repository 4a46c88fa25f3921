package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.brivavan.mobile.android.epub.NavPoint;

/**
 * Click on a row of a title's table of contents. Kind 1: the EPUB contents of a ChapterListFragment
 * (the payload of host): the reader opens at the chosen navigation point.
 */
public final class TocClickListener implements AdapterView.OnItemClickListener {
    public final int kind;
    public final DispatchRunnable host;

    public TocClickListener(int kind, DispatchRunnable host) {
        this.kind = kind;
        this.host = host;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        ChapterListFragment fragment = (ChapterListFragment) this.host.payload;
        NavPoint navPoint = (NavPoint) adapterView.getItemAtPosition(position);
        if (navPoint != null && fragment.getActivity() != null) {
            ActivationStore.openNavPoint(fragment.getActivity(), fragment.media, navPoint, false, fragment.service);
        }
    }
}
