package unnamed;

import android.content.DialogInterface;
import android.os.Handler;

/**
 * A dialog button that tells a screen's handler what was chosen: kind 1 cancel and kind 4 deny
 * (8880000), kind 2 retry (8879999), kind 3 OK on the no-connection notice (8880013).
 */
public final class HandlerMessageListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final Handler handler;

    public HandlerMessageListener(int kind, Handler handler) {
        this.kind = kind;
        this.handler = handler;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (this.handler == null) {
            return;
        }
        switch (this.kind) {
            case 2:
                this.handler.sendEmptyMessage(8879999);
                return;
            case 3:
                this.handler.sendEmptyMessage(8880013);
                return;
            default:
                this.handler.sendEmptyMessage(8880000);
        }
    }
}
