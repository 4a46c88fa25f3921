package unnamed;

import com.google.android.exoplayer2.metadata.Metadata;

import java.util.List;

/**
 * Builds a media format (ParserInput). -1 marks an unknown count, rate or channel.
 */
public class FormatBuilder {

    public String id;
    public String language;
    public int selectionFlags;
    public int bitrate = -1;
    public int position;
    public String sampleMimeType;
    public Metadata metadata;
    public List initializationData;
    public int channelCount = -1;
    public int sampleRate = -1;
    public int encoderDelay;
    public int encoderPadding;
    public int accessibilityChannel = -1;

    public FormatBuilder() {
    }

    public ParserInput build() {
        return new ParserInput(this);
    }
}
