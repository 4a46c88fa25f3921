package unnamed;

import com.brivavan.mobile.android.mediaconsole.OmcService;

import java.util.UUID;

/**
 * "ImportingTitles", started each time the main collection binds the service: imports the title
 * that the splash screen saved for later because the device had no DRM activation then. It waits
 * while the device record is missing (deviceKey null); the service's pending import (startup
 * mode 1) does the work, with its age limit, and removes the saved file.
 */
public final class TitleImportThread extends Thread {
    public final KeyStoreManager accountKey;
    public final OmcService service;
    public final String deviceKey;
    public final UUID installId;
    public final MediaDatabase database;

    public TitleImportThread(KeyStoreManager accountKey, OmcService service, String deviceKey, UUID installId, MediaDatabase database) {
        this.accountKey = accountKey;
        this.service = service;
        this.deviceKey = deviceKey;
        this.installId = installId;
        this.database = database;
    }

    @Override
    public void run() {
        if (deviceKey != null) {
            new ServiceStartupThread(service, 1).run();
        }
    }
}
