package unnamed;

import java.io.IOException;
import java.io.OutputStream;
import java.security.Signature;
import java.security.SignatureException;

/**
 * Feeds every byte written to it into a signature, so content can be streamed into a verifier.
 */
public class SignatureOutputStream extends OutputStream {

    public final Signature signature;

    public SignatureOutputStream(Signature signature) {
        this.signature = signature;
    }

    @Override
    public void write(byte[] bytes, int offset, int length) throws IOException {
        try {
            signature.update(bytes, offset, length);
        } catch (SignatureException e) {
            throw new IOException(e.getMessage(), e);
        }
    }

    @Override
    public void write(int b) throws IOException {
        try {
            signature.update((byte) b);
        } catch (SignatureException e) {
            throw new IOException(e.getMessage(), e);
        }
    }
}
