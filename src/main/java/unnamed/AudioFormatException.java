/*
 * Checked exception that carries a ParserInput status, built either around an unhandled audio
 * format cause or from a plain message.
 */
package unnamed;

public final class AudioFormatException extends Exception {
    public final ParserInput status;

    public AudioFormatException(com.google.android.exoplayer2.audio.AudioProcessor.UnhandledAudioFormatException cause, ParserInput status) {
        super(cause);
        this.status = status;
    }

    public AudioFormatException(String message, ParserInput status) {
        super(message);
        this.status = status;
    }

}
