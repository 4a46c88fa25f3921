package unnamed;

import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.os.Build;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.concurrent.Executor;

/**
 * Two roles. As a profile writer (NonceUtils.installProfile) it holds the state of one
 * baseline-profile install: the profile format version this API level reads (profileBytes, null
 * when unsupported), the apk name the profile's entries belong to (profileName), the profiles
 * read and the transcoded bytes (aotData) written to targetFile; results go to callback through
 * the executor. As an audio capabilities watcher (DispatchReceiver type 0) notifyChanged keeps
 * the last capabilities it was told of.
 */
public final class ActivationCallback {
    public final AssetManager assets;
    public final Executor executor;
    public final Object callback;
    public final Object profileName;
    public final Object targetFile;
    public final Object profileBytes;
    public boolean supported;
    public Object profiles;
    public Object aotData;
    public Object capabilities;

    public ActivationCallback(AssetManager assets, Executor executor, ProfileCallback callback, String apkName, File targetFile) {
        this.assets = assets;
        this.executor = executor;
        this.callback = callback;
        this.profileName = apkName;
        this.targetFile = targetFile;
        this.profileBytes = versionFor(Build.VERSION.SDK_INT);
    }

    private static byte[] versionFor(int sdk) {
        if (sdk >= 31 && sdk <= 34) {
            return new byte[]{'0', '1', '5', 0};
        } else if (sdk >= 28 && sdk <= 30) {
            return new byte[]{'0', '1', '0', 0};
        } else if (sdk == 27) {
            return new byte[]{'0', '0', '9', 0};
        } else if (sdk == 26) {
            return new byte[]{'0', '0', '5', 0};
        } else if (sdk == 24 || sdk == 25) {
            return new byte[]{'0', '0', '1', 0};
        }
        return null;
    }

    public final void reportResult(final int code, final Object data) {
        this.executor.execute(() -> ((ProfileCallback) this.callback).onResult(code, data));
    }

    public final FileInputStream openAsset(AssetManager assets, String name) throws IOException {
        try {
            AssetFileDescriptor descriptor = assets.openFd(name);
            return descriptor.createInputStream();
        } catch (FileNotFoundException e) {
            // A compressed asset can't be opened as a descriptor: the profile then counts as absent.
            String message = e.getMessage();
            if (message != null && message.contains("compressed")) {
                return null;
            }
            throw e;
        }
    }

    public static void notifyChanged(ActivationCallback target, Object capabilities) {
        if (capabilities != null && !capabilities.equals(target.capabilities)) {
            target.capabilities = capabilities;
        }
    }
}
