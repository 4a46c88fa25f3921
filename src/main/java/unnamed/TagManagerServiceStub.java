/*
 * Implements a binder stub for the tag manager interface. dispatchTransaction decodes each
 * incoming parcel by its code and calls the matching method, and each work method queues a task on
 * the service's executor. The constructor builds a DownloadResult config from the context,
 * listener, config provider, a CloudSyncHelper, an executor and a shared scheduler, checking each
 * required argument for null. Only clearCache runs directly, on the calling thread.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import java.util.Date;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ScheduledExecutorService;

public final class TagManagerServiceStub extends RemoteInterfaceStub implements ITagManagerService {
    public static final int DEFAULT_CODE = 0;
    /**
     * Emptied by clearCache; starts with a capacity of one entry.
     */
    public final HashMap cache = new HashMap(1);
    public final ContainerListener listener;
    public final DownloadResult config;
    public final ExecutorService executor;
    public final Context context;

    public TagManagerServiceStub(Context context, ContainerListener listener, ConfigProvider configProvider) {
        super("com.google.android.gms.tagmanager.internal.ITagManagerService");
        CloudSyncHelper cloudSyncHelper = new CloudSyncHelper(context);
        ExecutorService executor = NonceUtils.createExecutor(context);
        ScheduledExecutorService scheduler = SchedulerHolder.scheduler;
        DownloadResult result = new DownloadResult(0);
        // The config keeps the application context, while the context field keeps the one passed
        // in.
        result.context = context.getApplicationContext();
        Preconditions.checkNotNull(listener);
        result.listener = listener;
        Preconditions.checkNotNull(configProvider);
        result.configProvider = configProvider;
        result.helper = cloudSyncHelper;
        Preconditions.checkNotNull(executor);
        result.executor = executor;
        Preconditions.checkNotNull(scheduler);
        result.scheduler = scheduler;
        // The service runs its own tasks on a separate executor
        executor = NonceUtils.createExecutor(context);
        this.listener = listener;
        this.config = result;
        this.executor = executor;
        this.context = context;
    }

    @Override
    public final void loadContainer(String containerId, String defaultVersion, String trackingId, LoadContainerCallback callback) {
        LoadContainerTask loadContainerTask = new LoadContainerTask(this, containerId, defaultVersion, trackingId, callback, 2);
        executor.execute(loadContainerTask);
    }

    @Override
    public final void refreshAll() {
        RefreshAllTask refreshAllTask = new RefreshAllTask(2, this);
        executor.execute(refreshAllTask);
    }

    @Override
    public final void clearCache() {
        cache.clear();
    }

    @Override
    public final void pushEvent(String name, Bundle params, String source, long timestampMillis, boolean isImmediate) {
        // The millisecond timestamp becomes a Date, and the listener given at construction travels
        // with the event.
        PushEvent pushEvent = new PushEvent(name, params, source, new Date(timestampMillis), isImmediate, listener);
        ExecutionTask executionTask = new ExecutionTask(this, 12, pushEvent);
        executor.execute(executionTask);
    }

    @Override
    public final boolean dispatchTransaction(int code, Parcel data, Parcel reply) {
        LoadContainerCallback callback = null;
		String containerId;
        String version;
        String trackingId;
        switch (code) {
            case 1:{
					containerId = data.readString();
					version = data.readString();
					trackingId = data.readString();
					ParcelHelper.checkDataEnd(data);
					// Code 1 loads a container with no callback, while code 2 also reads a
					// callback binder.
					loadContainer(containerId, version, trackingId, null);
				}
                break;
            case 2: {
					containerId = data.readString();
					version = data.readString();
					trackingId = data.readString();
					IBinder binder = data.readStrongBinder();
					// A null binder leaves the callback null. A binder in this process returns its
					// own object from queryLocalInterface; any other binder is wrapped in a proxy.
					if (binder != null) {
						IInterface iInterface = binder.queryLocalInterface("com.google.android.gms.tagmanager.internal.ITagManagerLoadContainerCallback");
						if (iInterface instanceof LoadContainerCallback) {
							callback = (LoadContainerCallback) iInterface;
						} else {
							callback = new LoadContainerCallbackProxy(binder, "com.google.android.gms.tagmanager.internal.ITagManagerLoadContainerCallback", 4);
						}
					}
					ParcelHelper.checkDataEnd(data);
					loadContainer(containerId, version, trackingId, callback);
				}
                break;
            case 3:
                clearCache();
                break;
            case 101:{
					// Fields are read in the writer's order: event name, params bundle, source
					// string, timestamp and immediate flag.
					containerId = data.readString();
					Bundle bundle = (Bundle) ParcelHelper.readParcelable(data, Bundle.CREATOR);
					version = data.readString();
					long l = data.readLong();
					// The flag arrives as an int, and any non-zero value means true.
					boolean z = data.readInt() != 0;
					ParcelHelper.checkDataEnd(data);
					pushEvent(containerId, bundle, version, l, z);
				}
                break;
            case 102:
                refreshAll();
                break;
            default:
				return false;
        }
        reply.writeNoException();
        return true;
    }
}
