package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.service.media.MediaBrowserService;

import androidx.media.MediaBrowserServiceCompat;

public final class MediaBrowserServiceImpl extends BrowserServiceAdaptor {

    public final MediaBrowserServiceApi21 service;

    public MediaBrowserServiceImpl(MediaBrowserServiceApi21 service, Context context) {
        super(service, context);
		this.service = service;
    }

	@Override
	public final void onLoadChildren(String id, MediaBrowserService.Result result, Bundle options) {
		// options is prepared before the compat service reads it. The framework result is wrapped
		// so that the compat service can complete it.
		MediaSessionWrapper.prepareBundle(options);
		MediaBrowserServiceApi21 service = this.service;
		MediaBrowserServiceCompat compat = service.service;

		BrowserConnectionRecord br = compat.d;
		MultiTypeHolder mtr = new MultiTypeHolder(25, result);
		LoadChildrenResult currentBrowserData = new LoadChildrenResult(service, id, mtr, options);
		currentBrowserData.flags = 1;
		compat.c(id, currentBrowserData);
    }
}
