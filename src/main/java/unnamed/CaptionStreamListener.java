/*
 * Passes a caption response stream, once it is ready, to one of two static handlers on the loading
 * task, chosen by the kind fixed at construction.
 */
package unnamed;

import com.brightcove.player.captioning.tasks.LoadCaptionsTask;

import java.io.InputStream;

public final class CaptionStreamListener implements LoadCaptionsTask.ResponseStreamListener {
    public final LoadCaptionsTask task;
    public final int kind;

    public CaptionStreamListener(LoadCaptionsTask task, int i) {
        this.kind = i;
        this.task = task;
    }

    @Override
    public final void onStreamReady(InputStream in) {
        // Kind 0 goes to b; any other value goes to a.
        switch (this.kind) {
            case 0:
                LoadCaptionsTask.b(this.task, in);
                return;
            default:
                LoadCaptionsTask.a(this.task, in);
                return;
        }
    }
}
