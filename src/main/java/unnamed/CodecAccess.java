package unnamed;

import org.spongycastle.crypto.BlockCipher;
import org.spongycastle.crypto.CipherParameters;

/**
 * A block cipher as the JCE cipher drives it: set up, feed bytes, finish.
 */
public interface CodecAccess {
    void init(boolean forEncryption, CipherParameters parameters);

    BlockCipher getUnderlyingCipher();

    int getOutputSize(int length);

    int getUpdateOutputSize(int length);

    void setAdditionalData(int offset, int length, byte[] data);

    int processBytes(byte[] in, int inOffset, int length, byte[] out, int outOffset);

    int doFinal(byte[] out, int outOffset) throws javax.crypto.BadPaddingException;
    /** False for a cipher-text-stealing mode, true for every other buffered mode. */
    boolean usesStandardMode();
}
