/*
 * Background thread that runs one job chosen by mode: 0 prunes title folders under the service's
 * storage root, 1 imports or discards a pending temp ACSM file, and any other value runs service
 * startup. Startup opens the library database, applies first-run and upgrade preference changes,
 * sets up storage and resumes the download queue unless it was paused. Each job catches its own
 * exceptions, so failures are logged or skipped instead of ending the thread with an error.
 */
package unnamed;

import android.content.SharedPreferences;
import android.os.Environment;

import com.brivavan.mobile.android.mediaconsole.OmcService;
import com.brivavan.mobile.android.mediaconsole.R;

import java.io.File;
import java.util.Locale;

public final class ServiceStartupThread extends Thread {
    public final int mode;

    public ServiceStartupThread(OmcService service, int mode) {
        super();
        this.mode = mode;
        this.service = service;
    }

    public final OmcService service;

    @Override
    public final void run() {
        switch (mode) {
            case 0: {
                // Remove title folders that the library database no longer references
                OmcService omcService = service;
                File[] files = new File(omcService.storageRoot).listFiles();
                // listFiles returns null when the root is missing or unreadable, leaving nothing
                // to prune.
                if (files == null) {
                    return;
                }
                for (File file : files) {
                    try {
                        String lowerName = file.getName().toLowerCase(Locale.US);
                        String absolutePath = file.getAbsolutePath();
                        // Only directories are candidates; the reserved folders and any
                        // dot-prefixed folder are never deleted.
                        if ((file.isDirectory()) && (!lowerName.equals("banners")) && (!lowerName.equals("temp")) && (!lowerName.equals("odm")) && (!lowerName.equals(".adobe-digital-editions".toLowerCase(Locale.US))) && (!lowerName.startsWith("."))) {
                            // The lookup key is the path from the storage folder (media_folder) onward. A path
                            // without it makes substring throw, and the catch skips that folder.
                            boolean inLibrary = omcService.libraryDatabase.hasMediaAtPath(absolutePath.substring(absolutePath.indexOf("/" + omcService.getString(R.string.media_folder) + "/")));
                            if (!inLibrary) {
                                // Children go first because File.delete removes only empty
                                // directories; a null child listing throws and is caught below,
                                // skipping that folder.
                                for (File child : file.listFiles()) {
                                    child.delete();
                                }

                                file.delete();
                            }
                        }
                    } catch (Exception ignored) {
                        continue;
                    }
                }
                return;
            }
            case 1: {
                // Import a pending ACSM file unless it is older than 50 minutes
                OmcService omcService = service;
                File tempFile = new File(AdeptUtils.getTempAcsmPath(omcService.getApplicationContext()));
                if (tempFile.exists()) {
                    try {
                        if (tempFile.lastModified() < System.currentTimeMillis() - 3000000L) {
                            tempFile.delete();
                        } else {
                            omcService.importAcsm(tempFile.toURI().toString(), false);
                        }
                    } catch (Throwable error) {
                        // Logged with code 2023; the file is still deleted below, so each pending
                        // import is attempted at most once.
                        AppUtils.logError(2023, error);
                    }
                    tempFile.delete();
                }
                return;
            }
            default: {
                OmcService omcService = service;

                try {
                    ActivationStore.initialize(omcService.serviceInstance, omcService.notificationManager);

                    omcService.libraryDatabase.openWritableDatabase();

                    AppUtils.initPreferences(omcService.getApplicationContext());
                    // Read before the stored version is overwritten below, so upgradeFromVersion
                    // receives the previous version code.
                    int version = AppUtils.preferences.getInt("version", 0);

                    boolean firstRun;
                    boolean isUpgrade = false;

                    AppUtils.initPreferences(omcService.serviceInstance);
                    firstRun = AppUtils.preferences.getBoolean("firstRun", true);

                    int currentVersion = 0;
                    // If the package lookup fails, isUpgrade stays false and the stored version is
                    // left unchanged.
                    try {
                        AppUtils.initPreferences(omcService.serviceInstance);
                        currentVersion = AppUtils.preferences.getInt("version", 0);
                        int newVersion = omcService.serviceInstance.getPackageManager().getPackageInfo(omcService.serviceInstance.getPackageName(), 0).versionCode;
                        isUpgrade = currentVersion < newVersion;
                        AppUtils.initPreferences(omcService.serviceInstance);
                        SharedPreferences.Editor versionPrefs = AppUtils.preferences.edit();
                        versionPrefs.putInt("version", newVersion);
                        versionPrefs.apply();
                    } catch (Exception ignored) {
                    }

                    if (firstRun || isUpgrade) {
                        try {
                            // Large screens get epubLandscapelayout 2; errors here are logged and
                            // reported with code 1034 without stopping startup.
                            if (StorageUtils.isLargeScreen()) {
                                AppUtils.initPreferences(omcService);
                                SharedPreferences.Editor layoutpref = AppUtils.preferences.edit();
                                layoutpref.putInt("epubLandscapelayout", 2);
                                layoutpref.apply();
                            }
                        } catch (Exception e) {
                            AppUtils.logError(1034, e);
                            ActivationStore.reportError(omcService, omcService.getApplicationContext().getResources().getString(R.string.error_onFirstRun), e, 1034);
                        }

                        // saveToSdCard is forced to false only on first run and only when the
                        // storage root lies outside external storage.
                        if (firstRun && !omcService.storageRoot.startsWith(Environment.getExternalStorageDirectory().getPath())) {
                            AppUtils.initPreferences(omcService.serviceInstance);
                            SharedPreferences.Editor saveToSd = AppUtils.preferences.edit();
                            saveToSd.putBoolean("saveToSdCard", false);
                            saveToSd.apply();
                        }

                        if (isUpgrade) {
                            OmcService.upgradeFromVersion(omcService, omcService.serviceInstance, version);
                        }
                    }

                    BaseUtils.setup(omcService.storageRoot, omcService.clientId);
                    AppUtils.initPreferences(omcService.serviceInstance);
                    // Paused state defaults to false, so the queue is processed unless it was
                    // explicitly paused.
                    omcService.downloadQueuePaused = AppUtils.preferences.getBoolean("downloadQueuePaused", false);
                    if (!omcService.downloadQueuePaused) {
                        omcService.processDownloadQueue(false);
                    }

                } catch (Throwable e) {
                    // Any other startup failure is logged with code 1078 and the remaining steps
                    // are skipped.
                    AppUtils.logError(1078, e);
                }
            }
        }
    }
}
