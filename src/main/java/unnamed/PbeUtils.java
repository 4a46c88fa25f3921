package unnamed;

import java.security.Key;
import java.util.HashSet;
import java.util.Set;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.RC2ParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.spongycastle.asn1.nist.NISTObjectIdentifiers;
import org.spongycastle.asn1.pkcs.PKCSObjectIdentifiers;
import org.spongycastle.crypto.PBEParametersGenerator;
import org.spongycastle.crypto.generators.OpenSSLPBEParametersGenerator;
import org.spongycastle.crypto.generators.PKCS5S2ParametersGenerator;
import org.spongycastle.crypto.params.KeyParameter;
import org.spongycastle.jcajce.util.JcaJceHelper;
import org.spongycastle.openssl.EncryptionException;

/** Password-based encryption of PEM blocks and PKCS#8 keys: the PBES1/PBES2 ids and key derivation. */
public final class PbeUtils {
    public static final Set scheme1Ids = new HashSet();
    public static final Set scheme2Ids = new HashSet();

    static {
        scheme1Ids.add(PKCSObjectIdentifiers.pbeWithMD2AndDES_CBC);
        scheme1Ids.add(PKCSObjectIdentifiers.pbeWithMD2AndRC2_CBC);
        scheme1Ids.add(PKCSObjectIdentifiers.pbeWithMD5AndDES_CBC);
        scheme1Ids.add(PKCSObjectIdentifiers.pbeWithMD5AndRC2_CBC);
        scheme1Ids.add(PKCSObjectIdentifiers.pbeWithSHA1AndDES_CBC);
        scheme1Ids.add(PKCSObjectIdentifiers.pbeWithSHA1AndRC2_CBC);
        scheme2Ids.add(PKCSObjectIdentifiers.id_PBES2);
        scheme2Ids.add(PKCSObjectIdentifiers.des_EDE3_CBC);
        scheme2Ids.add(NISTObjectIdentifiers.id_aes128_CBC);
        scheme2Ids.add(NISTObjectIdentifiers.id_aes192_CBC);
        scheme2Ids.add(NISTObjectIdentifiers.id_aes256_CBC);
    }

    private PbeUtils() {
    }

    /** The PBKDF2 (HMAC-SHA1) key for the PBES2 encryption scheme with the given id. */
    public static SecretKeySpec getKey(String algorithm, char[] password, byte[] salt, int iterations) {
        int bits;
        String name;
        if (algorithm.equals(PKCSObjectIdentifiers.des_EDE3_CBC.getId())) {
            bits = 192;
            name = "DESede";
        } else if (algorithm.equals(NISTObjectIdentifiers.id_aes128_CBC.getId())) {
            bits = 128;
            name = "AES";
        } else if (algorithm.equals(NISTObjectIdentifiers.id_aes192_CBC.getId())) {
            bits = 192;
            name = "AES";
        } else if (algorithm.equals(NISTObjectIdentifiers.id_aes256_CBC.getId())) {
            bits = 256;
            name = "AES";
        } else {
            throw new IllegalStateException("unknown key size for algorithm: " + algorithm);
        }
        PKCS5S2ParametersGenerator generator = new PKCS5S2ParametersGenerator();
        generator.init(PBEParametersGenerator.PKCS5PasswordToBytes(password), salt, iterations);
        return new SecretKeySpec(((KeyParameter) generator.generateDerivedParameters(bits)).getKey(), name);
    }

    /**
     * Encrypts or decrypts an OpenSSL PEM body. dekAlgName is the DEK-Info name such as
     * "DES-EDE3-CBC" or "AES-256-CBC"; the key comes from the password and the first 8 bytes of iv.
     */
    public static byte[] crypt(boolean encrypt, JcaJceHelper helper, byte[] bytes, char[] password,
                               String dekAlgName, byte[] iv) throws EncryptionException {
        String mode = "CBC";
        String padding = "PKCS5Padding";
        if (dekAlgName.endsWith("-CFB")) {
            mode = "CFB";
            padding = "NoPadding";
        } else if (dekAlgName.endsWith("-ECB") || dekAlgName.equals("DES-EDE") || dekAlgName.equals("DES-EDE3")) {
            mode = "ECB";
        } else if (dekAlgName.endsWith("-OFB")) {
            mode = "OFB";
            padding = "NoPadding";
        }
        String alg;
        Key key;
        byte[] salt = iv;
        if (dekAlgName.startsWith("DES-EDE")) {
            alg = "DESede";
            key = key(password, alg, 24, salt, !dekAlgName.startsWith("DES-EDE3"));
        } else if (dekAlgName.startsWith("DES-")) {
            alg = "DES";
            key = key(password, alg, 8, salt, false);
        } else if (dekAlgName.startsWith("BF-")) {
            alg = "Blowfish";
            key = key(password, alg, 16, salt, false);
        } else if (dekAlgName.startsWith("RC2-")) {
            alg = "RC2";
            int bits = dekAlgName.startsWith("RC2-40-") ? 40 : dekAlgName.startsWith("RC2-64-") ? 64 : 128;
            key = key(password, alg, bits / 8, salt, false);
        } else if (dekAlgName.startsWith("AES-")) {
            alg = "AES";
            salt = new byte[8];
            System.arraycopy(iv, 0, salt, 0, 8);
            int bits = dekAlgName.startsWith("AES-128-") ? 128 : dekAlgName.startsWith("AES-192-") ? 192 : 256;
            if (!dekAlgName.startsWith("AES-128-") && !dekAlgName.startsWith("AES-192-")
                    && !dekAlgName.startsWith("AES-256-")) {
                throw new EncryptionException("unknown AES encryption with private key: " + dekAlgName);
            }
            key = key(password, alg, bits / 8, salt, false);
        } else {
            throw new EncryptionException("unknown encryption with private key: " + dekAlgName);
        }
        try {
            Cipher cipher = helper.createCipher(alg + "/" + mode + "/" + padding);
            int opMode = encrypt ? Cipher.ENCRYPT_MODE : Cipher.DECRYPT_MODE;
            if (mode.equals("ECB")) {
                cipher.init(opMode, key);
            } else if (alg.equals("RC2")) {
                cipher.init(opMode, key, new RC2ParameterSpec(key.getEncoded().length * 8, iv));
            } else {
                cipher.init(opMode, key, new IvParameterSpec(iv));
            }
            return cipher.doFinal(bytes);
        } catch (Exception e) {
            throw new EncryptionException("exception using cipher - please check password and data.", e);
        }
    }

    /** OpenSSL's MD5-based key derivation; des2 repeats the first 8 bytes for two-key DES-EDE. */
    private static SecretKeySpec key(char[] password, String alg, int length, byte[] salt, boolean des2) {
        OpenSSLPBEParametersGenerator generator = new OpenSSLPBEParametersGenerator();
        generator.init(PBEParametersGenerator.PKCS5PasswordToBytes(password), salt);
        byte[] key = ((KeyParameter) generator.generateDerivedParameters(length * 8)).getKey();
        if (des2 && key.length >= 24) {
            System.arraycopy(key, 0, key, 16, 8);
        }
        return new SecretKeySpec(key, alg);
    }
}
