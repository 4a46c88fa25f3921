package unnamed;

import android.view.View;

/**
 * The buttons of the download-part prompt: kind 0 download, 1 play, 2 cancel, each handed to the
 * prompt's PlaybackActionHandler as the message of that number.
 */
public final class PartButtonListener implements View.OnClickListener {
    public final PlaybackActionHandler handler;
    public final int kind;

    public PartButtonListener(PlaybackActionHandler handler, int kind) {
        this.handler = handler;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        this.handler.sendEmptyMessage(this.kind);
    }
}
