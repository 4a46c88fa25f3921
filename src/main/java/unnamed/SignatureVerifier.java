package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * Checks that a package is signed with one of the known certificates of the platform services
 * (release keys, or test keys when asked). The certificates are the services' own and are not
 * shipped here, so until some are registered no package matches.
 */
public final class SignatureVerifier {
    public static SignatureVerifier instance;
    public static final Set<String> releaseCertificates = new HashSet<>();
    public static final Set<String> testCertificates = new HashSet<>();

    public final Context context;

    private SignatureVerifier(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized SignatureVerifier getInstance(Context context) {
        if (instance == null) {
            instance = new SignatureVerifier(context);
        }
        return instance;
    }

    /** Only a package with exactly one signer can match. */
    public static boolean matchesCertificate(PackageInfo packageInfo, boolean testKeys) {
        Signature[] signatures = packageInfo == null ? null : packageInfo.signatures;
        if (signatures == null || signatures.length != 1) {
            return false;
        }
        String certificate = Arrays.toString(signatures[0].toByteArray());
        return (testKeys ? testCertificates : releaseCertificates).contains(certificate);
    }
}
