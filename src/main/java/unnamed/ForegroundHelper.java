package unnamed;

import android.app.Notification;
import android.app.Service;
import android.content.pm.ServiceInfo;

/**
 * Starts the service in the foreground as media playback (API 29 and up).
 */
public final class ForegroundHelper {

    public static final int NOTIFICATION_PLAYING = 4877547;

    private ForegroundHelper() {
    }

    public static void startForeground(Service service, Notification notification) {
        service.startForeground(NOTIFICATION_PLAYING, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PLAYBACK);
    }
}
