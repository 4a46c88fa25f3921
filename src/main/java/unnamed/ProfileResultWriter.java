package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;

/**
 * Records the outcome of the ART profile installation for the installed package version, so a
 * later start can tell whether the current version's profile was written.
 */
public final class ProfileResultWriter {
    private ProfileResultWriter() {
    }

    public static void writeResult(Context context, boolean installed) {
        long lastUpdate = 0;
        try {
            lastUpdate = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).lastUpdateTime;
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        File file = new File(context.getFilesDir(), "profileInstalled");
        try (DataOutputStream out = new DataOutputStream(new FileOutputStream(file))) {
            out.writeInt(1);
            out.writeBoolean(installed);
            out.writeLong(lastUpdate);
        } catch (Exception e) {
            // Without the record the installation is simply verified again on a later start.
        }
    }
}
