package unnamed;

/**
 * A request to update a data store's data; ack completes once the update ran or failed.
 */
public final class UpdateMessage extends StoreMessage {

    public final JobHandle ack;

    public UpdateMessage(JobHandle ack) {
        this.ack = ack;
    }
}
