package unnamed;

import android.os.Handler;
import android.os.Message;
import android.view.View;

/**
 * The delete button of a library-source row (MediaAdapter type 1; the button's tag is the
 * source): the sources screen's handler asks for confirmation (8880011).
 */
public final class DeleteClickListener implements View.OnClickListener {
    public final Handler handler;

    public DeleteClickListener(Handler handler) {
        this.handler = handler;
    }

    @Override
    public final void onClick(View view) {
        if (this.handler != null && view.getTag() != null) {
            Message.obtain(this.handler, 8880011, view.getTag()).sendToTarget();
        }
    }
}
