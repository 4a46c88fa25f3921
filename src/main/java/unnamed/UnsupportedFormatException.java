package unnamed;

/** A title in a format the app can't open (a PDF eBook, a non-MP3 audiobook); the message says which. */
public final class UnsupportedFormatException extends Exception {
    public UnsupportedFormatException(String message) {
        super(message);
    }
}
