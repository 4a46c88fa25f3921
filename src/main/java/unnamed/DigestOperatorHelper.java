package unnamed;

import java.util.HashMap;

import org.spongycastle.asn1.cryptopro.CryptoProObjectIdentifiers;
import org.spongycastle.asn1.nist.NISTObjectIdentifiers;
import org.spongycastle.asn1.oiw.OIWObjectIdentifiers;
import org.spongycastle.asn1.pkcs.PKCSObjectIdentifiers;
import org.spongycastle.asn1.teletrust.TeleTrusTObjectIdentifiers;

/** Alternative JCA names of digest algorithms, tried when the standard name is not available. */
public final class DigestOperatorHelper {
    public static final HashMap digestNames = new HashMap();

    static {
        digestNames.put(OIWObjectIdentifiers.idSHA1, "SHA1");
        digestNames.put(NISTObjectIdentifiers.id_sha224, "SHA224");
        digestNames.put(NISTObjectIdentifiers.id_sha256, "SHA256");
        digestNames.put(NISTObjectIdentifiers.id_sha384, "SHA384");
        digestNames.put(NISTObjectIdentifiers.id_sha512, "SHA512");
        digestNames.put(PKCSObjectIdentifiers.md5, "MD5");
        digestNames.put(TeleTrusTObjectIdentifiers.ripemd128, "RIPEMD128");
        digestNames.put(TeleTrusTObjectIdentifiers.ripemd160, "RIPEMD160");
        digestNames.put(TeleTrusTObjectIdentifiers.ripemd256, "RIPEMD256");
        digestNames.put(CryptoProObjectIdentifiers.gostR3411, "GOST3411");
    }

    private DigestOperatorHelper() {
    }
}
