package unnamed;

import android.content.DialogInterface;
import android.os.Message;

/**
 * A dialog button that sends a prepared message to its handler (kind 0). A copy is sent, so the
 * prepared message stays usable if the dialog is answered again.
 */
public final class MessageSendListener implements DialogInterface.OnClickListener {
    public final Message message;
    public final int kind;

    public MessageSendListener(Message message, int kind) {
        this.message = message;
        this.kind = kind;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Message.obtain(this.message).sendToTarget();
    }
}
