package unnamed;

import android.app.Activity;
import android.view.View;
import android.widget.PopupWindow;

import com.brivavan.mobile.android.mediaconsole.R;
import com.brivavan.mobile.android.mediaconsole.framework.MediaNugget;

/**
 * The buttons of a bookshelf title's popup menu (title_actions). The popup closes; details opens
 * the title details screen; delete, early return and share go to the bookshelf's handler
 * (8880011 delete prompt, 8880008 early-return prompt, 8880009 share).
 */
public final class TitleMenuListener implements View.OnClickListener {
    public final BookshelfGridAdapter adapter;
    public final MediaNugget media;
    public final PopupWindow popup;

    public TitleMenuListener(BookshelfGridAdapter adapter, MediaNugget media, PopupWindow popup) {
        this.adapter = adapter;
        this.media = media;
        this.popup = popup;
    }

    @Override
    public void onClick(View v) {
        popup.dismiss();
        if (v.getId() == R.id.titleDetailsButton) {
            ActivationStore.openTableOfContents((Activity) adapter.context, media, false);
            return;
        }
        int what = v.getId() == R.id.deleteButton ? 8880011 : v.getId() == R.id.earlyReturnButton ? 8880008 : 8880009;
        adapter.handler.obtainMessage(what, 0, 0, media).sendToTarget();
    }
}
