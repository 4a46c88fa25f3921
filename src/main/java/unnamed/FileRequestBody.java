/*
 * Reports a file's size and media type and copies the file into a sink, closing the file source
 * whether or not the copy succeeds.
 */
package unnamed;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * An {@link UploadBody} that streams the contents of a {@link File}.
 */
public final class FileRequestBody extends UploadBody {

    public final MimeType contentType;
    public final File file;

    public FileRequestBody(MimeType contentType, File file) {
        this.contentType = contentType;
        this.file = file;
    }

    @Override
    public long contentLength() {
        // File.length() returns 0 for a missing file, and it is read at call time, so it may
        // differ from what writeTo later copies.
        return file.length();
    }

    @Override
    public MimeType contentType() {
        return this.contentType;
    }

    @Override
    public void writeTo(ByteSink sink) throws FileNotFoundException {
        // Starts as null so that the finally block still runs if opening the file throws
        // FileNotFoundException.
        ByteSource source = null;
        try {
            source = IoStreams.source(file);
            ((BufferedByteSink) sink).writeAll(source);
        } finally {
            IoUtil.closeQuietly(source);
        }
    }
}
