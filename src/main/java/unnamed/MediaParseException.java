package unnamed;

import com.google.android.exoplayer2.ParserException;

/**
 * A media container that could not be parsed because its data is malformed.
 */
public class MediaParseException extends ParserException {

    public MediaParseException(String message, Throwable cause) {
        // 1 is the data type of media.
        super(message, cause, true, 1);
    }

    public static MediaParseException createForMalformedContainer(Throwable cause, String message) {
        return new MediaParseException(message, cause);
    }

    public static MediaParseException malformedContainer(String message) {
        return new MediaParseException(message, null);
    }
}
