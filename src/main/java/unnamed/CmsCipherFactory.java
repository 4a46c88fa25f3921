/*
 * Builds a JCE Cipher for decryption, or a Mac, from a CMS algorithm identifier and a key, with
 * the choice fixed by the mode given at construction. create() first gets the bare primitive from
 * the EnvelopedDataHelper through callHelper. It then turns the identifier's ASN.1 parameters into
 * AlgorithmParameters and initializes the primitive with the key. On the cipher path, a fixed list
 * of identifiers falls back to an explicit IV when the parameters are absent or the provider
 * cannot describe them. All four fields are final, so repeated create() calls use the same inputs.
 */
package unnamed;

import java.io.IOException;
import java.security.AlgorithmParameters;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.spec.InvalidParameterSpecException;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.IvParameterSpec;

import org.spongycastle.asn1.ASN1Encodable;
import org.spongycastle.asn1.ASN1Null;
import org.spongycastle.asn1.ASN1ObjectIdentifier;
import org.spongycastle.asn1.ASN1OctetString;
import org.spongycastle.asn1.x509.AlgorithmIdentifier;
import org.spongycastle.cms.CMSAlgorithm;
import org.spongycastle.cms.CMSEnvelopedGenerator;
import org.spongycastle.cms.CMSException;
import org.spongycastle.cms.jcajce.EnvelopedDataHelper;
import org.spongycastle.jcajce.util.JcaJceUtils;

public final class CmsCipherFactory implements CipherProvider
{
    public final int mode;
    public final EnvelopedDataHelper helper;
    public final AlgorithmIdentifier algorithmId;
    /**
     * The same key initializes whichever primitive create() builds, and it is passed on unchanged.
     */
    public final Key key;

    public CmsCipherFactory(final EnvelopedDataHelper helper, final AlgorithmIdentifier algorithmId, final Key key, final int mode) {
        this.mode = mode;
        this.helper = helper;
        this.algorithmId = algorithmId;
        this.key = key;
    }

    // Mode 0 builds a decrypting Cipher, any other mode builds a Mac
    @Override
    public final Object create() throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, NoSuchProviderException, InvalidParameterSpecException, CMSException {
        switch (this.mode) {
            case 0: {
                AlgorithmIdentifier algorithmId = this.algorithmId;
                ASN1ObjectIdentifier algorithm = algorithmId.getAlgorithm();
                EnvelopedDataHelper helper = this.helper;
                Cipher cipher = (Cipher) callHelper(helper, "createCipher", algorithm);
                ASN1Encodable parameters = algorithmId.getParameters();
                String id = algorithmId.getAlgorithm().getId();
                Key key = this.key;
                // Parameters count as absent both when the identifier has none and when they are
                // an explicit ASN.1 NULL.
                if (parameters != null && !(parameters instanceof ASN1Null)) {
                    try {
                        // A NoSuchAlgorithmException from this lookup goes to the catch below
                        // rather than failing create() at once.
                        AlgorithmParameters algorithmParameters = (AlgorithmParameters) callHelper(helper, "createAlgorithmParameters", algorithmId.getAlgorithm());
                        try {
                            JcaJceUtils.loadParameters(algorithmParameters, parameters);
                        } catch (IOException e) {
                            throw new CMSException("error encoding algorithm parameters.", e);
                        }
                        // Mode 2 is Cipher.DECRYPT_MODE. Parameters that load without error take
                        // priority over every IV fallback below.
                        cipher.init(2, key, algorithmParameters);
                    } catch (NoSuchAlgorithmException e) {
                        // Only the listed identifiers recover; any other identifier rethrows the
                        // original exception unchanged.
                        if (!id.equals(CMSAlgorithm.DES_CBC.getId())
                                && !id.equals(CMSEnvelopedGenerator.DES_EDE3_CBC)
                                && !id.equals("1.3.6.1.4.1.188.7.1.1.2")
                                && !id.equals(CMSEnvelopedGenerator.AES128_CBC)
                                && !id.equals(CMSEnvelopedGenerator.AES192_CBC)
                                && !id.equals(CMSEnvelopedGenerator.AES256_CBC)) {
                            throw e;
                        }
                        // The fallback reads the parameters as a bare OCTET STRING whose bytes are
                        // the IV, and ASN1OctetString.getInstance rejects any other ASN.1 shape.
                        cipher.init(2, key, new IvParameterSpec(ASN1OctetString.getInstance(parameters).getOctets()));
                    }
                } else if (!id.equals(CMSAlgorithm.DES_CBC.getId())
                        && !id.equals(CMSEnvelopedGenerator.DES_EDE3_CBC) && !id.equals("1.3.6.1.4.1.188.7.1.1.2")
                        && !id.equals("1.2.840.113533.7.66.10")) {
                    cipher.init(2, key);
                } else {
                    // The listed identifiers instead get an eight-byte IV of zeros, so init has an
                    // IV even though the identifier carries none.
                    cipher.init(2, key, new IvParameterSpec(new byte[8]));
                }
                return cipher;
            }
            default: {
                AlgorithmIdentifier algorithmId = this.algorithmId;
                ASN1ObjectIdentifier algorithm = algorithmId.getAlgorithm();
                EnvelopedDataHelper helper = this.helper;
                Mac mac = (Mac) callHelper(helper, "createMac", algorithm);
                ASN1Encodable parameters = algorithmId.getParameters();
                algorithmId.getAlgorithm().getId();
                Key key = this.key;
                if (parameters != null && !(parameters instanceof ASN1Null)) {
                    // Unlike the cipher path, no fallback applies here, so a failed parameter
                    // lookup reaches the caller.
                    AlgorithmParameters algorithmParameters = (AlgorithmParameters) callHelper(helper, "createAlgorithmParameters", algorithmId.getAlgorithm());
                    try {
                        JcaJceUtils.loadParameters(algorithmParameters, parameters);
                    } catch (IOException e) {
                        throw new CMSException("error encoding algorithm parameters.", e);
                    }
                    // The loaded parameters must convert to an IvParameterSpec; otherwise
                    // getParameterSpec throws InvalidParameterSpecException, which create()
                    // declares. Without parameters, the Mac is keyed with no spec.
                    mac.init(key, algorithmParameters.getParameterSpec(IvParameterSpec.class));
                } else {
                    mac.init(key);
                }
                return mac;
            }
        }
    }

    /**
     * The helper's factory methods are package-private in the library, so they are reached by
     * reflection; their own exceptions reach the caller unchanged.
     */
    private static Object callHelper(final EnvelopedDataHelper helper, final String name, final ASN1ObjectIdentifier algorithm) throws NoSuchAlgorithmException, NoSuchProviderException, CMSException {
        try {
            // The lookup matches the exact single-argument signature that takes an
            // ASN1ObjectIdentifier, so each name passed in must name a helper method of that
            // shape.
            java.lang.reflect.Method method = EnvelopedDataHelper.class.getDeclaredMethod(name, ASN1ObjectIdentifier.class);
            method.setAccessible(true);
            return method.invoke(helper, algorithm);
        } catch (java.lang.reflect.InvocationTargetException e) {
            // Checked exceptions raised inside the helper are unwrapped and rethrown as
            // themselves, tested in this order, so callers can catch them as if the call were
            // direct. Any other cause is wrapped in IllegalStateException.
            if (e.getCause() instanceof NoSuchAlgorithmException) {
                throw (NoSuchAlgorithmException) e.getCause();
            }
            if (e.getCause() instanceof NoSuchProviderException) {
                throw (NoSuchProviderException) e.getCause();
            }
            if (e.getCause() instanceof CMSException) {
                throw (CMSException) e.getCause();
            }
            throw new IllegalStateException(e.getCause());
        } catch (ReflectiveOperationException e) {
            // Failures of the reflection itself, such as a missing method or refused access, also
            // become IllegalStateException.
            throw new IllegalStateException(e);
        }
    }
}
