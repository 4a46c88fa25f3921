/*
 * Extends Spongycastle's default JCA helper with two key-unwrapper factories: one builds a
 * JceAsymmetricKeyUnwrapper from an algorithm identifier and private key, the other a
 * JceSymmetricKeyUnwrapper from an identifier and secret key. Each call returns a new unwrapper
 * and keeps no state in the factory.
 */
package unnamed;

import java.security.PrivateKey;

import javax.crypto.SecretKey;

import org.spongycastle.asn1.x509.AlgorithmIdentifier;
import org.spongycastle.cms.jcajce.JcaJceExtHelper;
import org.spongycastle.jcajce.util.DefaultJcaJceHelper;
import org.spongycastle.operator.SymmetricKeyUnwrapper;
import org.spongycastle.operator.jcajce.JceAsymmetricKeyUnwrapper;
import org.spongycastle.operator.jcajce.JceSymmetricKeyUnwrapper;

public final class JceUnwrapperFactory extends DefaultJcaJceHelper implements JcaJceExtHelper
{
    @Override
    public final JceAsymmetricKeyUnwrapper createAsymmetricUnwrapper(AlgorithmIdentifier algorithm, PrivateKey privateKey) {
        return new JceAsymmetricKeyUnwrapper(algorithm, privateKey);
    }

    @Override
    public final SymmetricKeyUnwrapper createSymmetricUnwrapper(AlgorithmIdentifier algorithm, SecretKey secretKey) {
        return new JceSymmetricKeyUnwrapper(algorithm, secretKey);
    }
}
