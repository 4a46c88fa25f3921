package unnamed;

import org.spongycastle.openssl.jcajce.JcePEMDecryptorProviderBuilder;

/** What a PEM decryptor needs: the password and the builder whose helper supplies the ciphers. */
public final class PemState {
    public char[] password;
    public JcePEMDecryptorProviderBuilder providerBuilder;
}
