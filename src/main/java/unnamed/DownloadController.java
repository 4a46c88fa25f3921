package unnamed;

/**
 * Holder handed to the tasks of other parts, a kind per role: 2 is the listener of the part
 * downloads, whose controller is the PartDownloadManager that queued them (DownloadTask.listener);
 * 14 carries a font request's callback; a lifecycle report fragment reads the process lifecycle
 * tracker from it.
 */
public final class DownloadController {
    public final int kind;
    public Object controller;
    public Object callback;
    public Object tracker;

    public DownloadController(int kind, Object controller) {
        this.kind = kind;
        this.controller = controller;
    }

    public DownloadController(int kind, boolean unused) {
        this.kind = kind;
    }
}
