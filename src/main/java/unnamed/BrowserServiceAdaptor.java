package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.service.media.MediaBrowserService;

import java.util.List;

/**
 * The platform media browser service that a compat browser service (its impl) runs on from
 * API 21: it works in the compat service's context, and a child load without options is one
 * with null options.
 */
public abstract class BrowserServiceAdaptor extends MediaBrowserService {
    public final Object impl;

    public BrowserServiceAdaptor(Object impl, Context context) {
        this.impl = impl;
        attachBaseContext(context);
    }

    @Override
    public BrowserRoot onGetRoot(String clientPackageName, int clientUid, Bundle rootHints) {
        return null;
    }

    @Override
    public void onLoadChildren(String parentId, Result<List<android.media.browse.MediaBrowser.MediaItem>> result) {
        onLoadChildren(parentId, result, null);
    }

    @Override
    public abstract void onLoadChildren(String parentId, Result result, Bundle options);
}
