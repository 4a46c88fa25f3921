/*
 * Audio processor that drops trimStartFrames frames from the start of the stream and holds back
 * the last trimEndFrames frames in trimBuffer, counting dropped frames in trimmedFrames.
 * onConfigure arms pendingConfigure, and the next onFlush sizes trimBuffer and the skip count in
 * bytes from the input frame size. If end of stream is queued while still armed, the held bytes
 * are counted as trimmed and dropped; otherwise getOutput releases them once the base processor
 * has ended.
 */
package unnamed;

import com.google.android.exoplayer2.audio.AudioProcessor;
import com.google.android.exoplayer2.audio.BaseAudioProcessor;
import com.google.android.exoplayer2.util.Util;
import java.nio.Buffer;
import java.nio.ByteBuffer;

public final class TrimmingProcessor
        extends BaseAudioProcessor {
    public byte[] trimBuffer;
    public int bufferedLength;
    public int remainingSkipBytes;
    public int trimStartFrames;
    public int trimEndFrames;
    public long trimmedFrames;
    public boolean pendingConfigure;

    @Override
    public ByteBuffer getOutput() {
        // After end of stream the held tail is emitted once and bufferedLength cleared, which lets
        // isEnded report true.
        if (super.isEnded() && bufferedLength > 0) {
            ((Buffer) replaceOutputBuffer(bufferedLength).put(trimBuffer, 0, bufferedLength)).flip();
            bufferedLength = 0;
        }
        return super.getOutput();
    }

    @Override
    public boolean isEnded() {
        return super.isEnded() && bufferedLength == 0;
    }

    @Override
    public void onFlush() {
        if (pendingConfigure) {
            pendingConfigure = false;
            trimBuffer = new byte[trimEndFrames * inputAudioFormat.bytesPerFrame];
            remainingSkipBytes = (trimStartFrames * inputAudioFormat.bytesPerFrame);
        }
        bufferedLength = 0;
    }

    @Override
    public void onQueueEndOfStream() {
        if (pendingConfigure) {
            if (bufferedLength > 0) {
                trimmedFrames += bufferedLength / inputAudioFormat.bytesPerFrame;
            }
            bufferedLength = 0;
        }
    }

    @Override
    public void onReset() {
        trimBuffer = Util.EMPTY_BYTE_ARRAY;
    }

    @Override
    public void queueInput(ByteBuffer inputBuffer) {
        int position = inputBuffer.position();
        int limit = inputBuffer.limit();
        int remaining = limit - position;
        if (remaining == 0) {
            return;
        }
        // Drop the leading bytes that still have to be skipped
        int skipBytes = Math.min(remaining, remainingSkipBytes);
        trimmedFrames += (skipBytes / inputAudioFormat.bytesPerFrame);
        remainingSkipBytes -= skipBytes;
        ((Buffer) inputBuffer).position(position + skipBytes);
        if (remainingSkipBytes > 0) {
            return;
        }
        int inputLength = remaining - skipBytes;
        // Bytes beyond what trimBuffer must keep: with 8 held, 8 buffered and 4 new this is 4, so
        // the 4 oldest buffered bytes go out and all new input is kept. At zero or below, the
        // clamps output nothing.
        int remainingOutputBufferSize = bufferedLength + inputLength - trimBuffer.length;

        ByteBuffer outputBuffer = replaceOutputBuffer(remainingOutputBufferSize);

        int bufferedOutput = Util.constrainValue(remainingOutputBufferSize, 0, bufferedLength);
        outputBuffer.put(trimBuffer, 0, bufferedOutput);

        int inputOutput = Util.constrainValue(remainingOutputBufferSize - bufferedOutput, 0, inputLength);

        ((Buffer) inputBuffer).limit(inputBuffer.position() + inputOutput);
        outputBuffer.put(inputBuffer);
        ((Buffer) inputBuffer).limit(limit);

        // Keep the tail in the trim buffer in case it is the end of the stream
        int leftover = inputLength - inputOutput;
        bufferedLength -= bufferedOutput;
        byte[] buffer = trimBuffer;
        // Shifts the still-held bytes to the front before the new tail is appended.
        System.arraycopy(buffer, bufferedOutput, buffer, 0, bufferedLength);
        inputBuffer.get(trimBuffer, bufferedLength, leftover);
        bufferedLength += leftover;

        ((Buffer) outputBuffer).flip();
    }

    @Override
    public AudioProcessor.AudioFormat onConfigure(AudioProcessor.AudioFormat inputAudioFormat) throws AudioProcessor.UnhandledAudioFormatException
    {
        // Any encoding other than 2 is rejected.
        if (inputAudioFormat.encoding != 2)
        {
            throw new AudioProcessor.UnhandledAudioFormatException(inputAudioFormat);
        }
        pendingConfigure = true;
        // With no trimming at either end, NOT_SET is returned so the processor reports itself
        // inactive.
        if (trimStartFrames == 0) {
            if (trimEndFrames == 0) {
                return AudioProcessor.AudioFormat.NOT_SET;
            }
        }

        return inputAudioFormat;
    }
}
