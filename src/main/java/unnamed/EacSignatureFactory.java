/*
 * Holds a shared table whose keys are the eleven EAC terminal-authentication signature
 * identifiers: RSA v1.5 and RSA-PSS with SHA-1, SHA-256 and SHA-512, and ECDSA with SHA-1 through
 * SHA-512. Subclasses supply createSignature, which turns a string into a java.security.Signature.
 */
package unnamed;

import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.Signature;
import java.util.Hashtable;

import org.spongycastle.asn1.eac.EACObjectIdentifiers;

public abstract class EacSignatureFactory {

    /**
     * A Hashtable, so lookups synchronize, and neither null keys nor null values can be stored.
     * The table is filled once when the class loads.
     */
    public static final Hashtable SIGNATURE_NAMES;

    static {
        SIGNATURE_NAMES = new Hashtable();
        SIGNATURE_NAMES.put(EACObjectIdentifiers.id_TA_RSA_v1_5_SHA_1, "");
        SIGNATURE_NAMES.put(EACObjectIdentifiers.id_TA_RSA_v1_5_SHA_256, "");
        SIGNATURE_NAMES.put(EACObjectIdentifiers.id_TA_RSA_PSS_SHA_1, "");
        SIGNATURE_NAMES.put(EACObjectIdentifiers.id_TA_RSA_PSS_SHA_256, "");
        SIGNATURE_NAMES
                .put(EACObjectIdentifiers.id_TA_RSA_v1_5_SHA_512, "");
        SIGNATURE_NAMES.put(EACObjectIdentifiers.id_TA_RSA_PSS_SHA_512, "");
        SIGNATURE_NAMES.put(EACObjectIdentifiers.id_TA_ECDSA_SHA_1, "");
        SIGNATURE_NAMES.put(EACObjectIdentifiers.id_TA_ECDSA_SHA_224, "");
        SIGNATURE_NAMES.put(EACObjectIdentifiers.id_TA_ECDSA_SHA_256, "");
        SIGNATURE_NAMES.put(EACObjectIdentifiers.id_TA_ECDSA_SHA_384, "");
        SIGNATURE_NAMES.put(EACObjectIdentifiers.id_TA_ECDSA_SHA_512, "");
    }

    /**
     * Can throw NoSuchAlgorithmException or NoSuchProviderException when the named algorithm or
     * provider is not available.
     */
    public abstract Signature createSignature(String s) throws NoSuchAlgorithmException, NoSuchProviderException;
}
