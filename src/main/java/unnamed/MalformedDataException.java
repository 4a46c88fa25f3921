package unnamed;

/**
 * A media container whose data is malformed, as the WAV header reader reports it.
 */
public class MalformedDataException extends MediaParseException {

    public MalformedDataException(String message) {
        super(message, null);
    }

    public static MalformedDataException malformed(String message) {
        return new MalformedDataException(message);
    }
}
