/*
 * Digest that buffers every input byte. On each doFinal it alternates between copying the buffer
 * out unchanged and hashing it with the wrapped digest. bOut and digest are public and are never
 * created here, so they must be assigned before use.
 */
package unnamed;

import java.io.ByteArrayOutputStream;

import org.spongycastle.crypto.Digest;

public final class NullDigest implements Digest {
    public ByteArrayOutputStream bOut;
    public Digest digest;
    public boolean rawMode;

    @Override
    public final String getAlgorithmName()
    {
        return "NULL";
    }

    @Override
    public final int getDigestSize()
    {
        // Reports the wrapped digest's size even in raw mode, where doFinal writes the whole
        // buffer, which may be longer.
        return this.digest.getDigestSize();
    }

    @Override
    public final int doFinal(byte[] bArr, int i)
    {
        byte[] byteArray = this.bOut.toByteArray();
        if (this.rawMode)
        {
            System.arraycopy(byteArray, 0, bArr, i, byteArray.length);
        }
        else
        {
            this.digest.update(byteArray, 0, byteArray.length);
            this.digest.doFinal(bArr, i);
        }
        reset();
        // The mode flips after every doFinal, so from the initial false the first call hashes, the
        // second copies raw, and so on.
        this.rawMode = !this.rawMode;
        // Returns the buffered input length in both modes, not the number of bytes written.
        return byteArray.length;
    }

    @Override
    public final void reset()
    {
        this.bOut.reset();
        this.digest.reset();
    }

    @Override
    public final void update(byte b)
    {
        this.bOut.write(b);
    }

    @Override
    public final void update(byte[] bArr, int i, int i2)
    {
        this.bOut.write(bArr, i, i2);
    }
}
