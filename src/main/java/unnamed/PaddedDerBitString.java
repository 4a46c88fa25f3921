/*
 * Subclasses DERBitString and passes the bytes and padding-bit count straight to its constructor.
 */
package unnamed;

import org.spongycastle.asn1.DERBitString;

public final class PaddedDerBitString extends DERBitString {
    public PaddedDerBitString(byte[] data, int paddingBits) {
        super(data, paddingBits);
    }
}
