package unnamed;

import org.spongycastle.openssl.PEMKeyPair;

/** Parses the DER bytes of a PEM private-key block into its key pair. */
public interface KeyPairParser {
    PEMKeyPair parse(byte[] encoding);
}
