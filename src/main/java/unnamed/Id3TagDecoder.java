package unnamed;

import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.metadata.id3.Id3Decoder;

/**
 * Decodes an ID3 tag into metadata with the media library's ID3 decoder, keeping the frames that
 * framePredicate accepts (all when it is null).
 */
public final class Id3TagDecoder {

    public final Id3Decoder decoder;

    public Id3TagDecoder(Id3Decoder.FramePredicate framePredicate) {
        this.decoder = new Id3Decoder(framePredicate);
    }

    /** Decodes the tag in the first size bytes of data; null when they hold no valid tag. */
    public Metadata decode(int size, byte[] data) {
        return decoder.decode(data, size);
    }
}
