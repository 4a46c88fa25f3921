package unnamed;

/**
 * The media format as the closed-caption track set builds it.
 */
public class StreamFormat extends ParserInput {

    public StreamFormat(StreamFormatBuilder builder) {
        super(builder);
    }
}
