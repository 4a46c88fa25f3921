/*
 * An Inflater that supplies the preset dictionary when the stream asks for one and then retries
 * the same inflate call.
 */
package unnamed;

import java.util.zip.DataFormatException;
import java.util.zip.Inflater;

/**
 * Extension of a ZLib inflater to exploit our preset dictionary.
 */
public final class DictionaryInflater extends Inflater {
    @Override
    public final int inflate(byte[] buf, int off, int len) throws DataFormatException {
        int ndeflated = super.inflate(buf, off, len);
        // Zero bytes plus needsDictionary() means inflation stalled until the dictionary is set.
        if (ndeflated == 0 && needsDictionary()) {
            setDictionary(DictionaryBytes.DICTIONARY);
            ndeflated = super.inflate(buf, off, len);
        }
        return ndeflated;
    }
}
