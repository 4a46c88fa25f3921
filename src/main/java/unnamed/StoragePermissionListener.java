package unnamed;

import android.content.DialogInterface;

import com.brivavan.mobile.android.mediaconsole.Activity_Bookshelf;

/**
 * OK of the storage permission prompt: asks for the permission; the answer comes back to the
 * bookshelf's onRequestPermissionsResult under request code 71.
 */
public final class StoragePermissionListener implements DialogInterface.OnClickListener {
    public final Activity_Bookshelf activity;

    public StoragePermissionListener(Activity_Bookshelf activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ReceiverCompat.requestPermissions(activity, new String[] { "android.permission.WRITE_EXTERNAL_STORAGE" }, 71);
    }
}
