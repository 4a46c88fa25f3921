/*
 * Adapts an already initialised JCE Cipher to the InputDecryptor interface: getInputStream wraps a
 * source stream in a CipherInputStream so reads yield the cipher's output, and
 * getAlgorithmIdentifier reports the identifier given at construction. Every value of variant,
 * including ones outside 0 to 4, gives the same result in both methods.
 */
package unnamed;

import java.io.InputStream;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;

import org.spongycastle.asn1.x509.AlgorithmIdentifier;
import org.spongycastle.operator.InputDecryptor;

public final class CipherInputDecryptor
    implements InputDecryptor
{
    public final int variant;
    public final AlgorithmIdentifier algorithm;
    /**
     * Shared by every stream getInputStream returns, so its internal state carries over between
     * them; it must already be initialised, since nothing here calls init.
     */
    public final Cipher cipher;

    @Override
    public final AlgorithmIdentifier getAlgorithmIdentifier() {
        switch (variant) {
            case 0:
                return algorithm;
            case 1:
                return algorithm;
            case 2:
                return algorithm;
            case 3:
                return algorithm;
            case 4:
                return algorithm;
            default:
                return algorithm;
        }
    }

    @Override
    public final InputStream getInputStream(InputStream inputStream) {
        switch (variant) {
            case 0:
                return new CipherInputStream(inputStream, cipher);
            case 1:
                return new CipherInputStream(inputStream, cipher);
            case 2:
                return new CipherInputStream(inputStream, cipher);
            case 3:
                return new CipherInputStream(inputStream, cipher);
            case 4:
                return new CipherInputStream(inputStream, cipher);
            default:
                return new CipherInputStream(inputStream, cipher);
        }
    }

    public CipherInputDecryptor(final AlgorithmIdentifier algorithm, final Cipher cipher, int variant) {
        this.variant = variant;
        this.algorithm = algorithm;
        this.cipher = cipher;
    }
}
