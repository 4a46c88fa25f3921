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
		// options is prepared before the compat service reads it.
		MediaSessionWrapper.prepareBundle(options);
		MediaBrowserServiceApi21 service = this.service;
		MediaBrowserServiceCompat compat = service.service;

		// The compat service's connection from the framework and its Result are private to the
		// served library, whose own platform service sets that connection, wraps the framework
		// result and hands it to the compat service's onLoadChildren; the load goes to that
		// service, reached by reflection.
		try {
			java.lang.reflect.Field impl = MediaBrowserServiceCompat.class.getDeclaredField("mImpl");
			impl.setAccessible(true);
			Object compatImpl = impl.get(compat);
			Class<?> implClass = compatImpl.getClass();
			while (!implClass.getSimpleName().equals("MediaBrowserServiceImplApi21")) {
				implClass = implClass.getSuperclass();
			}
			java.lang.reflect.Field serviceFwk = implClass.getDeclaredField("mServiceFwk");
			serviceFwk.setAccessible(true);
			((MediaBrowserService) serviceFwk.get(compatImpl)).onLoadChildren(id, result, options);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
    }
}
