package unnamed;

import android.content.Context;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.security.KeyFactory;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.cert.Certificate;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.Enumeration;

/**
 * The account credentials that an Adobe DRM (ADEPT) sign-in returns, before they become the
 * stored activation (KeyStoreManager): the user id, the sign-in method and name, the auth key and
 * certificate (from the PKCS#12 that the device key opens) and the licence key and certificate.
 */
public final class Credentials {
    public final Context context;
    public String userId;
    public String loginMethod;
    public String userName;
    public String pkcs12Base64;
    public PrivateKey signingKey;
    public Certificate authCert;
    public PrivateKey licenseKey;
    public Certificate licenseCert;

    public Credentials(Context context) {
        this.context = context;
    }

    /** Opens pkcs12Base64 with the device key: its key signs requests, its certificate is the auth certificate. */
    public void loadPkcs12(String deviceKey) throws Exception {
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        char[] password = deviceKey.toCharArray();
        keyStore.load(new ByteArrayInputStream(Base64.decode(this.pkcs12Base64, Base64.DEFAULT)), password);
        for (Enumeration<String> aliases = keyStore.aliases(); aliases.hasMoreElements(); ) {
            String alias = aliases.nextElement();
            if (keyStore.isKeyEntry(alias)) {
                this.signingKey = (PrivateKey) keyStore.getKey(alias, password);
                this.authCert = keyStore.getCertificate(alias);
                return;
            }
        }
    }

    /** The licence key as sign-in returns it: PKCS#8, encrypted with the device key (CryptoUtils.encryptWithKey). */
    public void loadLicenseKey(String deviceKey, byte[] encryptedKey) throws Exception {
        byte[] pkcs8 = CryptoUtils.decryptWithKey(encryptedKey, deviceKey.getBytes("UTF-8"));
        this.licenseKey = KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(pkcs8));
    }

    /** Keeps the auth key where the stored activation reads it (KeyStoreManager.authKeyFile). */
    public void save() throws Exception {
        KeyStoreManager keyStore = new KeyStoreManager(this.context);
        keyStore.authKey = this.signingKey;
        keyStore.saveKeyStore();
    }
}
