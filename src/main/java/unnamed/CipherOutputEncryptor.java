/*
 * Implements Spongycastle's OutputEncryptor by handing out a cipher, secret key and algorithm
 * identifier that callers place in public fields. getKey wraps the key and identifier in a
 * JceGenericKey, and getOutputStream wraps the caller's stream in a CipherOutputStream so written
 * bytes pass through the cipher. The mode value picks a switch branch in each method, but every
 * branch returns the same result.
 */
package unnamed;

import java.io.OutputStream;

import javax.crypto.Cipher;
import javax.crypto.CipherOutputStream;
import javax.crypto.SecretKey;

import org.spongycastle.asn1.x509.AlgorithmIdentifier;
import org.spongycastle.operator.GenericKey;
import org.spongycastle.operator.OutputEncryptor;
import org.spongycastle.operator.jcajce.JceGenericKey;

public final class CipherOutputEncryptor implements OutputEncryptor
{
    /**
     * Assigned by callers after construction; each method reads these fields as they stand at call
     * time, so they must be set before the encryptor is used.
     */
    public SecretKey key;
    public AlgorithmIdentifier algorithmIdentifier;
    public Cipher cipher;
    public final int mode;

    public CipherOutputEncryptor(int mode)
    {
        this.mode = mode;
    }

    @Override
    public final AlgorithmIdentifier getAlgorithmIdentifier()
    {
        // Both branches return the same field, so mode does not change the result here or in the
        // two methods below.
        switch (this.mode)
        {
            case 0:
                return this.algorithmIdentifier;
            default:
                return this.algorithmIdentifier;
        }
    }

    @Override
    public final GenericKey getKey()
    {
        switch (this.mode)
        {
            case 0:
                return new JceGenericKey(this.algorithmIdentifier, this.key);
            default:
                return new JceGenericKey(this.algorithmIdentifier, this.key);
        }
    }

    @Override
    public final OutputStream getOutputStream(OutputStream outputStream)
    {
        switch (this.mode)
        {
            case 0:
                return new CipherOutputStream(outputStream, this.cipher);
            default:
                return new CipherOutputStream(outputStream, this.cipher);
        }
    }
}
