package unnamed;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import com.brivavan.mobile.android.mediaconsole.framework.BookmarkNugget;

/**
 * The yes/no buttons of the cloud-position prompt over a player or reader (kind 2). Yes moves to
 * the cloud bookmark (6354638), no carries on where the title is (6354637); both carry the
 * bookmark to the screen's handler, and the prompt closes.
 */
public final class ConflictButtonListener implements View.OnClickListener {
    public final FrameLayout frameLayout;
    public final Button yesButton;
    public final BookmarkNugget bookmark;
    public final Handler handler;
    public final int kind;

    public ConflictButtonListener(FrameLayout frameLayout, Button yesButton, BookmarkNugget bookmark, Handler handler, int kind) {
        this.frameLayout = frameLayout;
        this.yesButton = yesButton;
        this.bookmark = bookmark;
        this.handler = handler;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        this.frameLayout.removeAllViews();
        this.frameLayout.setVisibility(View.GONE);
        Message.obtain(this.handler, view == this.yesButton ? 6354638 : 6354637, this.bookmark).sendToTarget();
    }
}
