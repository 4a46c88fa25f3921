package unnamed;

public final class StatusException2 extends Exception {
    /**
     * Status carried with the failure. Both constructors store it as given, including null.
     */
    public final ParserInput status;

    public StatusException2(com.google.android.exoplayer2.audio.AudioProcessor.UnhandledAudioFormatException cause, ParserInput status) {
        super(cause);
        this.status = status;
    }

    public StatusException2(String message, ParserInput status) {
        super(message);
        this.status = status;
    }

}
