package unnamed;

import android.content.Context;
import android.util.Xml;

import org.spongycastle.util.encoders.Base64;
import org.xmlpull.v1.XmlPullParser;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.spec.PKCS8EncodedKeySpec;

/**
 * This device's Adobe DRM (ADEPT) activation: the activation record (activation.xml) and the
 * device record (device.xml) in the app's private ".adobe-digital-editions" folder, and the keys
 * the activation holds. pfxData is the signed-in user name, accountAlias (and accountName) its
 * sign-in method, password the ADEPT user id; authKey signs requests to the DRM servers and
 * licenseKey opens the title keys of fulfilled books. A device that was never activated has
 * files that don't exist and null values.
 */
public final class KeyStoreManager {
    public final File activationFile;
    public final File deviceFile;
    /** The private auth key, kept beside the activation record by saveKeyStore. */
    public final File authKeyFile;
    public String activationData;
    public String pfxData;
    public String accountAlias;
    public String accountName;
    public String password;
    public PrivateKey authKey;
    public PrivateKey licenseKey;
    /** Base64 certificates of the activation, sent to a book's operator with the user id. */
    public String licenseCertificate;
    public String authenticationCertificate;

    /** Loads the stored activation, if there is one. */
    public KeyStoreManager(Context context) {
        this(context, null);
    }

    /**
     * Reads the given activation record (as received when an activation is restored from the
     * account), or the stored one when it is null.
     */
    public KeyStoreManager(Context context, String activationXml) {
        File folder = new File(context.getFilesDir().getAbsolutePath(), ".adobe-digital-editions");
        this.activationFile = new File(folder, "activation.xml");
        this.deviceFile = new File(folder, "device.xml");
        this.authKeyFile = new File(folder, "authkey");
        try {
            this.activationData = activationXml != null ? activationXml
                    : this.activationFile.exists() ? new String(readAll(this.activationFile), "UTF-8") : null;
            if (this.activationData != null) {
                parse(this.activationData);
            }
            if (this.authKeyFile.exists()) {
                this.authKey = toPrivateKey(new String(readAll(this.authKeyFile), "UTF-8"));
            }
        } catch (Exception e) {
            AppUtils.logError(2007, e);
        }
    }

    private void parse(String xml) throws Exception {
        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(new ByteArrayInputStream(xml.getBytes("UTF-8")), null);
        for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
            if (event != XmlPullParser.START_TAG) {
                continue;
            }
            String name = parser.getName();
            // Tags may carry the "adept:" prefix.
            name = name.substring(name.indexOf(':') + 1);
            if (name.equals("user") && this.password == null) {
                this.password = parser.nextText().trim();
            } else if (name.equals("username")) {
                this.accountAlias = parser.getAttributeValue(null, "method");
                this.accountName = this.accountAlias;
                this.pfxData = parser.nextText().trim();
            } else if (name.equals("licenseCertificate")) {
                this.licenseCertificate = parser.nextText().trim();
            } else if (name.equals("authenticationCertificate")) {
                this.authenticationCertificate = parser.nextText().trim();
            } else if (name.equals("privateLicenseKey")) {
                this.licenseKey = toPrivateKey(parser.nextText());
            }
        }
    }

    /** Stores authKey beside the activation record, readable by this app alone. */
    public void saveKeyStore() throws Exception {
        if (this.authKey == null) {
            return;
        }
        this.authKeyFile.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(this.authKeyFile);
        try {
            out.write(Base64.encode(this.authKey.getEncoded()));
        } finally {
            out.close();
        }
    }

    public static PrivateKey toPrivateKey(String base64) throws Exception {
        return KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(Base64.decode(base64.trim())));
    }

    private static byte[] readAll(File file) throws Exception {
        InputStream in = new FileInputStream(file);
        try {
            byte[] data = new byte[(int) file.length()];
            int off = 0;
            for (int n; off < data.length && (n = in.read(data, off, data.length - off)) > 0; ) {
                off += n;
            }
            return data;
        } finally {
            in.close();
        }
    }
}
