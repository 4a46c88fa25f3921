/*
 * Runnable that reports a stored exception to the player's media source holder as an error event.
 * Kind 0 sends message 1029 with event type 3; any other kind sends 1014 with type 0. Both paths
 * open a new message batch, build the ErrorEvent around it and send it in that batch.
 */
package unnamed;

public final class ExceptionReporter implements Runnable {
    public final int kind;
    public final ContextHolder2 dispatcher;
    public final Exception exception;

    public ExceptionReporter(ContextHolder2 dispatcher, Exception exc, int kind) {
        this.kind = kind;
        this.dispatcher = dispatcher;
        this.exception = exc;
    }

    @Override
    public final void run() {
        Exception exc = this.exception;
        ContextHolder2 eventDispatcher = this.dispatcher;
        switch (this.kind) {
            case 0:
                int sdkInt = Util.sdkInt;
                // The dispatcher's listener must be a ComponentCallback, or this cast throws
                // ClassCastException.
                MediaSourceHolder mediaSourceHolder = ((ComponentCallback) eventDispatcher.listener)
                        .player.sourceHolder;
                MessageBatch messageBatch = mediaSourceHolder.newBatch();
                mediaSourceHolder.send(messageBatch, 1029, new ErrorEvent(messageBatch, exc, 3));
                return;
            default:
                int sdkInt2 = Util.sdkInt;
                MediaSourceHolder mediaSourceHolder2 = ((ComponentCallback) eventDispatcher.listener)
                        .player.sourceHolder;
                MessageBatch messageBatch2 = mediaSourceHolder2.newBatch();
                mediaSourceHolder2.send(messageBatch2, 1014, new ErrorEvent(messageBatch2, exc, 0));
                return;
        }
    }
}
