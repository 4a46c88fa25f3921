package unnamed;

import com.google.android.exoplayer2.metadata.Metadata;

import java.util.Collections;
import java.util.List;

/**
 * A media format: what a track holds and how it is encoded. It is immutable; buildUpon gives a
 * builder holding the same values to derive a changed copy from.
 */
public class ParserInput {

    public final String id;
    public final String language;
    public final int selectionFlags;
    public final int bitrate;
    /** The format's rank among others; higher comes first. */
    public final int position;
    public final String sampleMimeType;
    public final Metadata metadata;
    public final List initializationData;
    public final int channelCount;
    public final int sampleRate;
    public final int encoderDelay;
    public final int encoderPadding;
    public final int accessibilityChannel;

    public ParserInput(FormatBuilder builder) {
        id = builder.id;
        language = builder.language;
        selectionFlags = builder.selectionFlags;
        bitrate = builder.bitrate;
        position = builder.position;
        sampleMimeType = builder.sampleMimeType;
        metadata = builder.metadata;
        initializationData = builder.initializationData == null
                ? Collections.emptyList() : builder.initializationData;
        channelCount = builder.channelCount;
        sampleRate = builder.sampleRate;
        encoderDelay = builder.encoderDelay;
        encoderPadding = builder.encoderPadding;
        accessibilityChannel = builder.accessibilityChannel;
    }

    public FormatBuilder buildUpon() {
        return fill(new FormatBuilder());
    }

    /** Copies this format's values into builder. */
    private FormatBuilder fill(FormatBuilder builder) {
        builder.id = id;
        builder.language = language;
        builder.selectionFlags = selectionFlags;
        builder.bitrate = bitrate;
        builder.position = position;
        builder.sampleMimeType = sampleMimeType;
        builder.metadata = metadata;
        builder.initializationData = initializationData;
        builder.channelCount = channelCount;
        builder.sampleRate = sampleRate;
        builder.encoderDelay = encoderDelay;
        builder.encoderPadding = encoderPadding;
        builder.accessibilityChannel = accessibilityChannel;
        return builder;
    }
}
