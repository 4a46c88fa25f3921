/*
 * Adapts a MediaBrowserServiceCompat for the framework: createSession builds a
 * MediaBrowserServiceImpl around this adapter and the compat service, stores it in the inherited
 * credential field, then calls its onCreate.
 */
package unnamed;

import android.service.media.MediaBrowserService;

import androidx.media.MediaBrowserServiceCompat;

public class MediaBrowserServiceApi21 extends CloudSyncHelper
{
    public final MediaBrowserServiceCompat service;

    public MediaBrowserServiceApi21(MediaBrowserServiceCompat mediaBrowserServiceCompat)
    {
        super(mediaBrowserServiceCompat);
        service = mediaBrowserServiceCompat;
    }

    @Override
    public final void createSession()
    {
        final MediaBrowserService browserService = new MediaBrowserServiceImpl(this, service);
        credential = browserService;
        browserService.onCreate();
    }
}
