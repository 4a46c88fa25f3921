package unnamed;

import android.content.pm.PackageManager;
import android.content.pm.Signature;

/** From API 28 the certificates come from the package's signing info. */
public final class SignatureReaderApi28 extends SignatureReader {
    public SignatureReaderApi28(int kind) {
        super(kind);
    }

    @Override
    public Signature[] getSignatures(PackageManager packageManager, String packageName) throws PackageManager.NameNotFoundException {
        return packageManager.getPackageInfo(packageName, PackageManager.GET_SIGNING_CERTIFICATES).signingInfo.getApkContentsSigners();
    }
}
