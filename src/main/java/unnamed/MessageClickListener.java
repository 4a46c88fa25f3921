package unnamed;

import android.content.DialogInterface;
import android.os.Message;

/**
 * The yes/no buttons of the Files screen's prompts: each sends its prepared message to the
 * screen's handler (kinds 1-4 tell the prompts and answers apart).
 */
public final class MessageClickListener implements DialogInterface.OnClickListener {
    public final Message message;
    public final int kind;

    public MessageClickListener(Message message, int kind) {
        this.message = message;
        this.kind = kind;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (this.message != null && this.message.getTarget() != null) {
            Message.obtain(this.message).sendToTarget();
        }
    }
}
