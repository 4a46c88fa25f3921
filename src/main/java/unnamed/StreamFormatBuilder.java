package unnamed;

/**
 * Builds a StreamFormat.
 */
public class StreamFormatBuilder extends FormatBuilder {

    public StreamFormatBuilder() {
    }

    @Override
    public StreamFormat build() {
        return new StreamFormat(this);
    }
}
