/*
 * Delivers a decoder-released notice to a PlayerListener, with the batch and decoder name fixed
 * when the event is built. Type 0 calls onAudioDecoderReleased; every other value calls
 * onVideoDecoderReleased.
 */
package unnamed;

public final class DecoderReleaseEvent implements RequestConsumer {
    public final int type;
    public final String decoderName;
    public final MessageBatch batch;

    public DecoderReleaseEvent(MessageBatch batch, String str, int i) {
        this.type = i;
        this.batch = batch;
        this.decoderName = str;
    }

    @Override // unnamed.RequestConsumer
    public final void accept(Object obj) {
        switch (this.type) {
            case 0:
                ((PlayerListener) obj).onAudioDecoderReleased(this.batch, this.decoderName);
                return;
            default:
                ((PlayerListener) obj).onVideoDecoderReleased(this.batch, this.decoderName);
                return;
        }
    }
}
