/*
 * Adapts a CloudSyncHelper to the spongycastle InputDecryptor interface: the helper's context
 * field supplies the algorithm identifier, and its credential field supplies the Cipher that each
 * input stream is wrapped in.
 */
package unnamed;

import java.io.InputStream;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;

import org.spongycastle.asn1.x509.AlgorithmIdentifier;
import org.spongycastle.operator.InputDecryptor;

public final class CipherDecryptor implements InputDecryptor {

    public final CloudSyncHelper context;

    public CipherDecryptor(CloudSyncHelper context) {
        this.context = context;
    }

    @Override
    public final AlgorithmIdentifier getAlgorithmIdentifier() {
        return (AlgorithmIdentifier)this.context.context;
    }

    @Override
    public final InputStream getInputStream(InputStream inputStream) {
        // Every returned stream reads through the same Cipher object held by the helper, so the
        // helper must have initialised that Cipher before this is called.
        return new CipherInputStream(inputStream, (Cipher)this.context.credential);
    }
}
