/*
 * Reads a package's signing certificates through PackageManager; an unknown package name raises
 * NameNotFoundException.
 */
package unnamed;

import android.content.pm.PackageManager;
import android.content.pm.Signature;

public final class PackageSignatureFetcher extends PackageInfoFetcher {
    public PackageSignatureFetcher(int type) {
        super(type);
    }

    @Override
    public final Signature[] fetchSignatures(PackageManager manager, String packageName) throws PackageManager.NameNotFoundException {
        // 64 is GET_SIGNATURES, the flag that makes the returned PackageInfo fill in signatures.
        return manager.getPackageInfo(packageName, 64).signatures;
    }
}
