/*
 * Runs audio through an ordered list of ExoPlayer AudioProcessor stages. advance configures each
 * stage in turn with the format produced by the last active stage before it. prepare flushes every
 * stage and records the active ones along with their current output buffers. drain then keeps
 * feeding each active stage from the previous one's output, or from the caller's buffer for the
 * first stage, until no stage consumes or produces anything. buffers[i] always belongs to
 * activeStages.get(i), and prepare is what makes the two line up.
 */
package unnamed;

import com.google.android.exoplayer2.audio.AudioProcessor;

import java.nio.ByteBuffer;
import java.util.ArrayList;

public final class BufferChain {
    /**
     * Every configured stage, including inactive ones; equals and hashCode look only at this list.
     */
    public final com.google.common.collect.ImmutableList stages;
    /**
     * The stages that reported isActive at the last prepare, kept in their original order.
     */
    public final ArrayList activeStages;
    public boolean finished;
    /**
     * Pending output of each active stage, at the same index as that stage in activeStages.
     */
    public ByteBuffer[] buffers;

    public BufferChain(final com.google.common.collect.ImmutableList stages) {
        this.stages = stages;
        this.activeStages = new ArrayList();
        this.buffers = new ByteBuffer[0];
        AudioProcessor.AudioFormat unset = AudioProcessor.AudioFormat.NOT_SET;
        this.finished = false;
    }

    /**
     * Inactive stages do not change the format passed on; their configure result is ignored.
     * Example: with A active (turns 44.1 kHz into 48 kHz) and B inactive, A receives 44.1 kHz, B
     * receives 48 kHz, and the method returns 48 kHz.
     */
    public final AudioProcessor.AudioFormat advance(final AudioProcessor.AudioFormat beginningState) throws AudioProcessor.UnhandledAudioFormatException {
        if (beginningState.equals(AudioProcessor.AudioFormat.NOT_SET)) {
            throw new AudioProcessor.UnhandledAudioFormatException(beginningState);
        }
        AudioProcessor.AudioFormat beginningState2 = beginningState;
        for (int i = 0; i < this.stages.size(); ++i) {
            final AudioProcessor stage = (AudioProcessor) this.stages.get(i);
            final AudioProcessor.AudioFormat streamState = stage.configure(beginningState2);
            if (stage.isActive()) {
                // An active stage must report a concrete output format.
                StreamUtils.checkState(!streamState.equals(AudioProcessor.AudioFormat.NOT_SET));
                beginningState2 = streamState;
            }
        }
        return beginningState2;
    }

    /**
     * Is -1 when no stage is active, so loops bounded by it then run zero times.
     */
    public final int lastIndex() {
        return this.buffers.length - 1;
    }

    public final boolean hasStages() {
        return !this.activeStages.isEmpty();
    }

    /**
     * Requires at least one active stage, because it indexes the last one. It is true only when
     * finished is set, the last stage has ended and its output has been fully read.
     */
    public final boolean isFinished() {
        return this.finished && ((AudioProcessor) this.activeStages.get(this.lastIndex())).isEnded() && !this.buffers[this.lastIndex()].hasRemaining();
    }

    /**
     * Two chains are equal when they hold the very same stage objects in the same order.
     */
    public final boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (o instanceof BufferChain) {
            final BufferChain bufferChain = (BufferChain) o;
            if (this.stages.size() != bufferChain.stages.size()) {
                return false;
            }
            for (int i = 0; i < this.stages.size(); ++i) {
                if (this.stages.get(i) != bufferChain.stages.get(i)) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    public final int hashCode() {
        return this.stages.hashCode();
    }

    public final void prepare() {
        this.activeStages.clear();
        this.finished = false;
        for (int i = 0; i < this.stages.size(); ++i) {
            final AudioProcessor stage = (AudioProcessor) this.stages.get(i);
            stage.flush();
            if (stage.isActive()) {
                this.activeStages.add(stage);
            }
        }
        this.buffers = new ByteBuffer[this.activeStages.size()];
        // Each active stage's current output is captured so drain can tell what is still waiting
        // downstream.
        for (int j = 0; j <= this.lastIndex(); ++j) {
            this.buffers[j] = ((AudioProcessor) this.activeStages.get(j)).getOutput();
        }
    }

    // Passes data through the active stages until no stage makes progress.
    public final void drain(ByteBuffer inputBuffer) {
        // The whole chain is walked again whenever any stage made progress, so data pushed forward
        // in one pass is processed in the next.
        boolean b = true;
        while (b) {
            b = false;
            for (int i = 0; i <= this.lastIndex(); ++i) {
                // A stage only gets new input once its previous output has been fully taken; until
                // then its buffer is left waiting.
                if (!this.buffers[i].hasRemaining()) {
                    final AudioProcessor stage = (AudioProcessor) this.activeStages.get(i);
                    if (stage.isEnded()) {
                        // An ended stage whose output is drained ends its successor's input; the last
                        // stage has none.
                        if (!this.buffers[i].hasRemaining() && i < this.lastIndex()) {
                            ((AudioProcessor) this.activeStages.get(i + 1)).queueEndOfStream();
                        }
                    }
                    else {
                        final ByteBuffer input;
                        // Later stages read the previous active stage's output. The first stage
                        // reads the caller's buffer, or the empty buffer once that is used up.
                        if (i > 0) {
                            input = this.buffers[i - 1];
                        }
                        else if (inputBuffer.hasRemaining()) {
                            input = inputBuffer;
                        }
                        else {
                            input = AudioProcessor.EMPTY_BUFFER;
                        }
                        final long remaining = input.remaining();
                        stage.queueInput(input);
                        this.buffers[i] = stage.getOutput();
                        // Progress means input bytes were consumed or output is ready. Example:
                        // 512 bytes remaining before queueInput and 0 after counts as progress
                        // even if no output appeared.
                        final boolean b2 = remaining - input.remaining() > 0L || this.buffers[i].hasRemaining();
                        b |= b2;
                    }
                }
            }
        }
    }

    /**
     * Flushes and resets every configured stage, active or not, and drops the buffers, so
     * lastIndex is -1 until the next prepare.
     */
    public final void reset() {
        for (int i = 0; i < this.stages.size(); ++i) {
            final AudioProcessor stage = (AudioProcessor) this.stages.get(i);
            stage.flush();
            stage.reset();
        }
        this.buffers = new ByteBuffer[0];
        AudioProcessor.AudioFormat unset = AudioProcessor.AudioFormat.NOT_SET;
        this.finished = false;
    }
}
