/*
 * Wraps one untyped value and lets it play many unrelated roles: each constructor seeds the value
 * (a memory cache sized from the device heap, a composite message-info factory found by
 * reflection, a map, a rectangle, a ten-byte scratch buffer or a set), and each interface method
 * casts it to the type that role needs. The same object can run SQL queries, log breadcrumbs,
 * handle crashes, react to DASH manifest loads, read ID3 tags, complete a future or construct an
 * EnumSet. Setters such as setAnalyticsReceiver replace the value, so later calls see whatever was
 * stored last. Calling a method while the value holds another type throws ClassCastException.
 */
package unnamed;

import com.google.gson.JsonIOException;
import com.google.android.exoplayer2.upstream.StatsDataSource;
import com.google.android.exoplayer2.upstream.ParsingLoadable;
import com.google.android.exoplayer2.upstream.Loader.UnexpectedLoaderException;
import com.google.android.exoplayer2.upstream.Loader.LoadErrorAction;
import com.google.android.exoplayer2.upstream.Loader;
import com.google.android.exoplayer2.upstream.HttpDataSource.CleartextNotPermittedException;
import com.google.android.exoplayer2.source.dash.manifest.UtcTimingElement;
import com.google.android.exoplayer2.source.dash.manifest.DashManifest;
import com.google.android.exoplayer2.source.LoadEventInfo;
import com.google.android.exoplayer2.source.dash.DashManifestStaleException;
import com.google.android.exoplayer2.metadata.id3.Id3Decoder.FramePredicate;
import com.google.android.exoplayer2.extractor.DefaultExtractorInput;
import com.google.android.exoplayer2.ParserException;
import com.google.gson.internal.ObjectConstructor;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import androidx.fragment.app.Fragment;

import com.google.android.exoplayer2.metadata.Metadata;

import java.io.EOFException;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.StringWriter;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URLConnection;
import java.nio.charset.Charset;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeoutException;

import org.json.JSONException;
import org.json.JSONObject;
import org.spongycastle.asn1.ASN1Set;
import org.spongycastle.asn1.DERSet;
import org.spongycastle.asn1.cms.AttributeTable;
import org.spongycastle.cms.CMSAuthenticatedDataParser;
import com.google.android.exoplayer2.util.Util;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.DataSourceException;
import com.google.android.exoplayer2.PlaybackException;
import java.nio.charset.StandardCharsets;
import com.google.android.gms.tasks.Task;
import com.google.android.exoplayer2.metadata.id3.Id3Decoder.FramePredicate;

/**
 * Holds a single value; each method reads it as the type that method needs.
 */
public final class ObjectAdapter implements AnalyticsReceiverRegistry, EventLogger, Asn1SetHolder, CrashListener, ObjectConstructor, LoaderCallback, ValueMapper, CredentialHolder, TimedItemSource, Provider, ImageLoaderCallback {
    /**
     * Shared instance slot; volatile so a reference written on one thread is seen by reads on
     * other threads.
     */
    public static volatile ObjectAdapter instance;


    /**
     * The single held value; every role method casts it to its own type, so it must hold the type
     * the called method expects.
     */
    public Object value;

    /** In the media controller role (Fragment_VideoPlayer), the session's compat token. */
    public Object token;

    //region Constructors
    public ObjectAdapter() {
    }

    /**
     * Wraps an existing value as is; with a null value logEvent does nothing.
     */
    public ObjectAdapter(Object value) {
        this.value = value;
    }

    /**
     * Builds a MemoryCache from the app's heap limit, using the large-heap limit when the app
     * requests a large heap. The multiply is done in long so a big memory class cannot overflow
     * int: a 256 MB class gives 268435456 / 7 = 38347922 bytes.
     */
    public ObjectAdapter(Context context) {
        StringBuilder sharedBuilder = SharedLogBuilder.builder;
        final ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        final int memoryClass = (context.getApplicationInfo().flags & ApplicationInfo.FLAG_LARGE_HEAP) != 0 ? activityManager.getLargeMemoryClass() : activityManager.getMemoryClass();
        // One seventh of the memory class, in bytes.
        int targetHeapUtilization = (int) (memoryClass * 1048576L / 7L);
        this.value = new MemoryCache(targetHeapUtilization);
    }

    /**
     * Seeds the value by code: 1 and 2 build composite message-info factories, 7 an
     * insertion-ordered map, 10 an empty Rect for scaleX and scaleY, 22 a ten-byte buffer that
     * readMetadata needs for ID3 headers, and any other code an empty HashSet as read by
     * isAccepted.
     */
    public ObjectAdapter(int constructorId) {
        switch (constructorId) {
            case 1:
                MessageInfoFactory newDescriptorGenerator;
                // The descriptor factory is looked up by reflection so this still runs when that
                // class is absent; any failure, not only a missing class, falls back to the
                // default factory.
                try {
                    Class<?> descriptorMessageInfoFactory = Class.forName("androidx.datastore.preferences.protobuf.DescriptorMessageInfoFactory");
                    Method getInstance = descriptorMessageInfoFactory.getDeclaredMethod("getInstance");
                    newDescriptorGenerator = (MessageInfoFactory) getInstance.invoke(null);
                } catch (Exception e) {
                    newDescriptorGenerator = defaultFactory;
                }
                // The generated factory goes first in the array and the descriptor or fallback
                // factory second.
                MessageInfoFactory[] factories = {MessageInfoFactoryImpl.generatedInstance, newDescriptorGenerator};
                CompositeMessageInfoFactory compositeFactory = new CompositeMessageInfoFactory();
                compositeFactory.factories = factories;
                Charset charset = StandardCharsets.UTF_8;
                this.value = compositeFactory;
                break;
            case 2:
                ProtoMessageInfoFactory newDescriptorGenerator3;
                // Same lookup as case 1 for the other protobuf runtime, falling back to
                // defaultProvider.
                try {
                    Class<?> descriptorMessageInfoFactory = Class.forName("com.google.protobuf.DescriptorMessageInfoFactory");
                    Method getInstance = descriptorMessageInfoFactory.getDeclaredMethod("getInstance");
                    newDescriptorGenerator3 = (ProtoMessageInfoFactory) getInstance.invoke(null);
                } catch (Exception e) {
                    newDescriptorGenerator3 = defaultProvider;
                }
                ProtoMessageInfoFactory[] protoFactories = {ProtoMessageInfoFactoryImpl.generatedInstance, newDescriptorGenerator3};
                ProtoCompositeMessageInfoFactory protoCompositeFactory = new ProtoCompositeMessageInfoFactory(protoFactories);
                Charset protoCharset = ProtoInternal.UTF_8;
                this.value = protoCompositeFactory;
                break;
            case 7:
                this.value = new LinkedHashMap<>();
                break;
            case 10:
                this.value = new Rect();
                break;
            case 22:
                this.value = new ParsableByteArray(10);
                break;
            default:
                this.value = new HashSet<>();
                break;
        }
    }
    //endregion

    public static final MessageInfoFactoryImpl defaultFactory = new MessageInfoFactoryImpl(1);
    /**
     * Fallback for case 2 when reflection fails, as defaultFactory is for case 1. Static fields
     * are set when the class loads, before any constructor runs, so both are ready although
     * declared after the constructors.
     */
    public static final ProtoMessageInfoFactoryImpl defaultProvider = new ProtoMessageInfoFactoryImpl(1);

    //region Interfaces

    @Override
    public Object apply(Object sql) {
        // Runs the string as a raw query with no bind arguments against the held SQLiteDatabase
        // and returns the resulting Cursor, so the SQL must already contain any values.
        return ((SQLiteDatabase) this.value).rawQuery(((String) sql), null);
    }


    /**
     * Stores the breadcrumb handler as the held value, replacing whatever was there, so logEvent
     * can reach it.
     */
    @Override
    public void setAnalyticsReceiver(CoreBreadcrumbHandler event) {
        this.value = event;
        if (Log.isLoggable("FirebaseCrashlytics", Log.DEBUG)) {
            Log.d("FirebaseCrashlytics", "Registered Firebase Analytics event receiver for breadcrumbs", null);
        }
    }

    /**
     * Turns an analytics event into a breadcrumb line and queues it on the controller's background
     * worker, so the caller does not wait for the write. The timestamp is relative to the core's
     * start time. With no handler set the event is dropped; a JSON failure is logged and the event
     * dropped.
     */
    @Override
    public void logEvent(String name, Bundle event) {
        final CoreBreadcrumbHandler events = (CoreBreadcrumbHandler) this.value;
        if (events != null) {
            try {
                String eventJson = "$A$:" + buildEventJson(name, event);
                CrashlyticsCore analyticsEventLogger = events.core;
                long timestamp = System.currentTimeMillis() - analyticsEventLogger.startTime;
                CrashlyticsController controller = analyticsEventLogger.controller;
                LogWriteTask logTask = new LogWriteTask(controller, timestamp, eventJson);
                controller.backgroundWorker.submit(logTask);
                return;
            } catch (JSONException e) {
                Log.w("FirebaseCrashlytics", "Unable to serialize Firebase Analytics event to breadcrumb.", null);
            }
        }
    }

    /**
     * Puts the event name and its bundle entries, nested under parameters, into one JSON object;
     * e.g. name purchase with a bundle holding value=3 gives name purchase and parameters
     * {value:3}.
     */
    public static String buildEventJson(String eventName, Bundle event) throws JSONException {
        JSONObject parameters = new JSONObject();
        JSONObject event2 = new JSONObject();
        for (String inner : event.keySet()) {
            parameters.put(inner, event.get(inner));
        }
        event2.put("name", eventName);
        event2.put("parameters", parameters);
        return event2.toString();
    }

    /**
     * No limit applies; -1 is returned for every timeout type.
     */
    @Override
    public int getLimit(long timeoutType) {
        return -1;
    }

    /**
     * Returns the held list itself for every timeout type, without copying it.
     */
    @Override
    public List getItems(long timeoutType) {
        return (List) this.value;
    }

    /**
     * Encodes an object graph to JSON with the encoders from the held JsonEncoderConfig.
     * endNesting runs before the flush so all output reaches the StringWriter before it is read.
     * An IOException is swallowed and whatever text was written until then is returned.
     */
    public String serializeToString(Object graph) {
        StringWriter writer = new StringWriter();

        try {
            JsonEncoderConfig config = (JsonEncoderConfig) this.value;
            JsonEncoderContext jsonWriter = new JsonEncoderContext(writer, config.objectEncoders, config.valueEncoders, config.fallbackEncoder, config.ignoreNullValues);
            jsonWriter.add(graph);
            jsonWriter.endNesting();
            jsonWriter.output.flush();
        } catch (IOException e) {
        }

        return writer.toString();
    }

    /**
     * Returns a zero timeout for every version code.
     */
    @Override
    public long getTimeout(int versionCode) {
        return 0;
    }

    /**
     * Reports version 1.
     */
    @Override
    public int getVersion() {
        return 1;
    }

    /**
     * Returns the HTTP status of the held connection, or 0 when the connection is not HTTP;
     * reading the status can throw IOException.
     */
    public int getResponseCode2() throws IOException {
        URLConnection connection = (URLConnection) this.value;
        if (connection instanceof HttpURLConnection) {
            return ((HttpURLConnection) connection).getResponseCode();
        }
        return 0;
    }

    /**
     * Closes the held connection's input stream, ignoring any IOException, including one thrown
     * while obtaining the stream.
     */
    public void closeConnection() {
        try {
            ((URLConnection) this.value).getInputStream().close();
        } catch (IOException ignored) {
        }
    }

    /**
     * Maps a rectangle given as fractions of the held bounds into absolute pixels, each edge
     * rounded on its own by scaleX or scaleY.
     */
    public void mapRect(Rect dst, RectF src) {
        dst.set(scaleX(src.left), scaleY(src.top), scaleX(src.right), scaleY(src.bottom));
    }

    /**
     * Returns the held value without a cast.
     */
    @Override
    public Object get() {
        return this.value;
    }

    /**
     * Accepts a credential only if the held set contains it and it is either unrestricted or
     * marked permitted; a restricted credential in the set with permitted false is refused. The
     * credential must be both a TypeDescriptor and a CollectionType or a cast throws.
     */
    @Override
    public boolean isAccepted(Object credential) {
        return ((Set) this.value).contains((TypeDescriptor) credential) && (!((CollectionType) credential).isRestricted() || ((CollectionType) credential).permitted);
    }

    /**
     * Fetches the transport factory from the held provider on each call, opens the named transport
     * with JSON encoding and a transformer bound to this adapter, and schedules the event at
     * default priority.
     */
    public void sendSessionEvent(SessionEvent sessionEvent) {
        final TransportFactory transportFactory = (TransportFactory) ((InstanceProvider) this.value).get();
        final Encoding transportName = new Encoding("json");
        final EventTransformer proto = new EventTransformer(12, this);
        final EventFactory singleUseFactory = (EventFactory) transportFactory;
        singleUseFactory.getTransport("FIREBASE_APPQUALITY_SESSION", transportName, proto).schedule(new TransportEvent(sessionEvent, Priority.DEFAULT), new IndexedCallback(29));
    }

    /**
     * Handles a crash while holding the controller's lock, so crashes from several threads are
     * processed one at a time. The crash time is taken before the task is queued, and the thread
     * waits for the task even when it is the main thread. Timeouts and other exceptions are
     * logged, not rethrown.
     */
    public void handleUncaughtException(SettingsProvider settings, Thread thread, Throwable ex) {
        final CrashlyticsController crashlyticsCore = (CrashlyticsController) this.value;

        synchronized (crashlyticsCore) {
            String message = "Handling uncaught exception \"" + ex + "\" from thread " + thread.getName();
            if (Log.isLoggable("FirebaseCrashlytics", Log.DEBUG)) {
                Log.d("FirebaseCrashlytics", message, null);
            }

            long now = System.currentTimeMillis();

            final UncaughtExceptionTask callable = new UncaughtExceptionTask(crashlyticsCore, now, ex, thread, settings);
            Task task = crashlyticsCore.backgroundWorker.submitTask(callable);

            try {
                TaskUtils.awaitEvenIfOnMainThread(task);
            } catch (TimeoutException e) {
                Log.e("FirebaseCrashlytics", "Cannot send reports. Timed out while fetching settings.", null);
            } catch (Exception e) {
                Log.e("FirebaseCrashlytics", "Error handling uncaught exception", e);
            }
        }

    }

    /**
     * Casts through Object because Loadable and ParsingLoadable are not statically related here,
     * then forwards the cancellation to the held DASH source state; released is not passed on.
     */
    @Override
    public void onLoadCanceled(Loadable loadable, long elapsedRealtimeMs, long loadDurationMs, boolean released) {
        final ParsingLoadable loadInfo = (ParsingLoadable) (Object) loadable;
        ((DashSourceState) this.value).onLoadCanceled(loadInfo, elapsedRealtimeMs, loadDurationMs);
    }

    /**
     * Handles a finished manifest load: reports it, rejects out-of-sync or stale dynamic manifests
     * with bounded retries, otherwise installs the manifest and, for the first dynamic manifest,
     * resolves the server clock offset before processing.
     */
    @Override
    public void onLoadCompleted(Loadable loadable, long elapsedRealtimeMs, long loadDurationMs) {
        final ParsingLoadable manifestLoadable = (ParsingLoadable) (Object) loadable;
        final DashSourceState dashMediaSource = (DashSourceState) this.value;

        Object obj = IdGenerator.idSource;
        long loadTaskId = manifestLoadable.loadTaskId;
        Uri lastOpenedUri = manifestLoadable.getUri();
        LoadEventInfo loadEventInfo = new LoadEventInfo(loadTaskId, manifestLoadable.dataSpec, lastOpenedUri, manifestLoadable.getResponseHeaders(), elapsedRealtimeMs, loadDurationMs, manifestLoadable.bytesLoaded());
        // The completed load is reported before any checks, so listeners see it even when the
        // manifest is then rejected.
        dashMediaSource.manifestEventDispatcher.loadCompleted(loadEventInfo, manifestLoadable.type, -1, null, 0, null, -9223372036854775807L, -9223372036854775807L);
        final DashManifest newManifest = (DashManifest) manifestLoadable.getResult();
        // Zero when no manifest was loaded before, which also marks this as the first load further
        // down.
        int periodsBefore = dashMediaSource.manifest == null ? 0 : dashMediaSource.manifest.getPeriodCount();
        long newFirstPeriodStartTimeMs = newManifest.getPeriod(0).startMs;
        // periodIndex ends as the count of old periods starting before the new first period, i.e.
        // those the new manifest dropped; old starts 0, 10000 and 20000 ms with a new first start
        // of 10000 give 1.
        int periodIndex = 0;
        while (periodIndex < periodsBefore && dashMediaSource.manifest.getPeriod(periodIndex).startMs < newFirstPeriodStartTimeMs) {
            periodIndex++;
        }
        // A dynamic manifest that is out of sync or stale is reloaded later instead of being used.
        staleCheck:
        if (newManifest.dynamic) {
            // Out of sync when more old periods remain than the new manifest has: 3 old minus 1
            // dropped leaves 2, so a new manifest with 1 period is rejected.
            if (periodsBefore - periodIndex > newManifest.getPeriodCount()) {
                PlayerLog.warn("DashMediaSource", "Loaded out of sync manifest");
            } else {
                long expiredByMs = dashMediaSource.expiredManifestPublishTimeUs;
                // Publish time is in ms and the expiry in µs, hence the factor 1000; the sentinel
                // expiry accepts any manifest. Acceptance resets the retry counter and leaves the
                // check block.
                if (expiredByMs == -9223372036854775807L || newManifest.publishTimeMs * 1000L > expiredByMs) {
                    dashMediaSource.staleManifestReloadAttempt = 0;
                    break staleCheck;
                } else {
                    PlayerLog.warn("DashMediaSource", "Loaded stale dynamic manifest: " + newManifest.publishTimeMs + ", " + dashMediaSource.expiredManifestPublishTimeUs);
                }
            }
            // Rejected manifests arrive here. The counter is read before it is raised, so the
            // delay is the old count in seconds capped at 5 s: attempt 0 retries at once, attempt
            // 3 after 3000 ms, attempt 7 after 5000 ms. Past the policy's minimum retry count a
            // stale-manifest error is stored instead.
            int i = dashMediaSource.staleManifestReloadAttempt;
            dashMediaSource.staleManifestReloadAttempt = i + 1;

            if (i < dashMediaSource.loadErrorHandlingPolicy.getMinimumLoadableRetryCount(manifestLoadable.type)) {
                dashMediaSource.handler.postDelayed(dashMediaSource.refreshManifestRunnable, Math.min((dashMediaSource.staleManifestReloadAttempt - 1) * 1000, 5000));
                return;
            } else {
                dashMediaSource.manifestFatalError = new DashManifestStaleException();
                return;
            }
        }

        // A pending load stays pending only while the manifest is dynamic, and the load start time
        // is the end time minus the duration.
        dashMediaSource.manifest = newManifest;
        dashMediaSource.manifestLoadPending &= dashMediaSource.manifest.dynamic;
        dashMediaSource.manifestLoadStartTimestampMs = elapsedRealtimeMs - loadDurationMs;
        dashMediaSource.manifestLoadEndTimestampMs = elapsedRealtimeMs;

        // The URI is replaced only if it is still the same object this load used, so a URI changed
        // during the load is kept. The manifest's own location wins, otherwise the loadable's URI.
        synchronized (dashMediaSource.manifestUriLock) {
            if (manifestLoadable.dataSpec.uri == dashMediaSource.manifestUri) {
                Uri postRefreshUrl = dashMediaSource.manifest.location;
                if (postRefreshUrl == null) {
                    postRefreshUrl = manifestLoadable.getUri();
                }
                dashMediaSource.manifestUri = postRefreshUrl;
            }
        }
        // Only the first manifest of a dynamic stream resolves a clock offset; later manifests
        // shift firstPeriodId by the dropped periods, and a first static manifest is processed
        // straight away.
        if (periodsBefore == 0) {
            if (dashMediaSource.manifest.dynamic) {
                UtcTimingElement utcTiming = dashMediaSource.manifest.utcTiming;
                if (utcTiming != null) {
                    String scheme = utcTiming.schemeIdUri;
                    if (Util.areEqual(scheme, "urn:mpeg:dash:utc:direct:2014") || Util.areEqual(scheme, "urn:mpeg:dash:utc:direct:2012")) {
                        try {
                            // Direct schemes carry the server time in the manifest, so the offset
                            // is that time minus the load end time; a parse failure is logged and
                            // processing goes on without an offset.
                            dashMediaSource.elapsedRealtimeOffsetMs = Util.parseXsDateTime(utcTiming.value) - dashMediaSource.manifestLoadEndTimestampMs;
                            dashMediaSource.processManifest(true);
                            return;
                        } catch (ParserException e) {
                            PlayerLog.error("DashMediaSource", "Failed to resolve time offset.", e);
                            dashMediaSource.processManifest(true);
                            return;
                        }
                    }
                    // Both HTTP schemes fetch the time from the given URL with a
                    // UtcTimestampCallback, report the load as started and return without calling
                    // processManifest.
                    if (Util.areEqual(scheme, "urn:mpeg:dash:utc:http-iso:2014") || Util.areEqual(scheme, "urn:mpeg:dash:utc:http-iso:2012")) {
                        final Iso8601Parser iso8601Parser = new Iso8601Parser();
                        ParsingLoadable loadable2 = new ParsingLoadable(dashMediaSource.dataSource, Uri.parse(utcTiming.value), 5, iso8601Parser::parse);

                        final UtcTimestampCallback timeOffsetLoadCallback = new UtcTimestampCallback(dashMediaSource);
                        long startedLoadingAtMs = dashMediaSource.loader.startLoading(loadable2, timeOffsetLoadCallback, 1);
                        long elapsedRealtimeMs2 = loadable2.loadTaskId;
                        DataSpec dataSpec2 = loadable2.dataSpec;

                        LoadEventInfo loadEventInfo2 = new LoadEventInfo(elapsedRealtimeMs2, dataSpec2, startedLoadingAtMs);

                        dashMediaSource.manifestEventDispatcher.loadStarted(loadEventInfo2, loadable2.type, -1, null, 0, null, -9223372036854775807L, -9223372036854775807L);
                        return;
                    } else if (Util.areEqual(scheme, "urn:mpeg:dash:utc:http-xsdate:2014") || Util.areEqual(scheme, "urn:mpeg:dash:utc:http-xsdate:2012")) {
                        // Same flow as the ISO branch, with a different parser for the response.
                        final PackageInfoFetcher xsDateParser = new PackageInfoFetcher(12);
                        ParsingLoadable loadable3 = new ParsingLoadable(dashMediaSource.dataSource, Uri.parse(utcTiming.value), 5, xsDateParser);
                        final UtcTimestampCallback timeOffsetLoadCallback = new UtcTimestampCallback(dashMediaSource);
                        long startedLoadingAtMs = dashMediaSource.loader.startLoading(loadable3, timeOffsetLoadCallback, 1);
                        long elapsedRealtimeMs3 = loadable3.loadTaskId;
                        DataSpec dataSpec3 = loadable3.dataSpec;

                        LoadEventInfo loadEventInfo3 = new LoadEventInfo(elapsedRealtimeMs3, dataSpec3, startedLoadingAtMs);

                        dashMediaSource.manifestEventDispatcher.loadStarted(loadEventInfo3, loadable3.type, -1, null, 0, null, -9223372036854775807L, -9223372036854775807L);
                        return;
                    }
                    // NTP schemes, like a dynamic manifest with no UTC timing element, use the NTP
                    // offset load; any other scheme is logged and processing goes on without an
                    // offset.
                    if (Util.areEqual(scheme, "urn:mpeg:dash:utc:ntp:2014") || Util.areEqual(scheme, "urn:mpeg:dash:utc:ntp:2012")) {
                        dashMediaSource.loadNtpTimeOffset();
                        return;
                    } else {
                        PlayerLog.error("DashMediaSource", "Failed to resolve time offset.", new IOException("Unsupported UTC timing scheme"));
                        dashMediaSource.processManifest(true);
                        return;
                    }
                }

                dashMediaSource.loadNtpTimeOffset();
                return;
            }

        } else {
            dashMediaSource.firstPeriodId += periodIndex;
        }
        dashMediaSource.processManifest(true);

    }

    /**
     * Decides whether a manifest load is retried. Parser, missing-file, cleartext and unexpected
     * loader errors are fatal, as is any error whose cause chain holds the reason tested below;
     * others retry after errorCount - 1 seconds capped at 5 s, so 1 gives 0 ms, 3 gives 2000 ms
     * and 10 gives 5000 ms.
     */
    @Override
    public LoadErrorAction onLoadError(Loadable loadable, long elapsedRealtimeMs, long loadDurationMs, IOException error, int errorCount) {
        final ParsingLoadable manifestLoadable = (ParsingLoadable) (Object) loadable;
        final DashSourceState dashMediaSource = (DashSourceState) this.value;

        Object obj = IdGenerator.idSource;
        long loadTaskId = manifestLoadable.loadTaskId;
        Uri lastOpenedUri = manifestLoadable.getUri();
        LoadEventInfo loadEventInfo = new LoadEventInfo(loadTaskId, manifestLoadable.dataSpec, lastOpenedUri, manifestLoadable.getResponseHeaders(), elapsedRealtimeMs, loadDurationMs, manifestLoadable.bytesLoaded());
        long retryDelayMs;
        retryCheck:
        {
            if (!(error instanceof ParserException) && !(error instanceof FileNotFoundException) && !(error instanceof CleartextNotPermittedException) && !(error instanceof UnexpectedLoaderException)) {
                int defaultReason = PlaybackException.ERROR_CODE_IO_UNSPECIFIED;
                Throwable cause = error;
                // Walks the cause chain to its end; reaching null means no fatal reason was found,
                // so a retry delay is set.
                while (true) {
                    if (cause == null) {
                        retryDelayMs = Math.min((errorCount - 1) * 1000, 5000);
                        break retryCheck;
                    }
                    // A cause with reason 2008 is not retried.
                    if (cause instanceof DataSourceException && ((DataSourceException) cause).reason == 2008) {
                        break;
                    }
                    cause = cause.getCause();
                }
            }
            // The sentinel delay stands for no retry.
            retryDelayMs = -9223372036854775807L;
        }

        LoadErrorAction retryAction = retryDelayMs == -9223372036854775807L ? Loader.DONT_RETRY_FATAL : Loader.createRetryAction(false, retryDelayMs);
        // A load that will not be retried is reported as canceled.
        boolean wasCanceled = !retryAction.isRetry();
        dashMediaSource.manifestEventDispatcher.loadError(loadEventInfo, manifestLoadable.type, error, wasCanceled);

        return retryAction;
    }

    /**
     * Reads every ID3 tag at the current peek position, decoding only the first and stepping over
     * the rest, then leaves the peek position just past all of them. The held buffer must hold at
     * least 10 bytes for each header. Returns null when no tag is found.
     */
    public Metadata readMetadata(DefaultExtractorInput input, FramePredicate in) throws IOException {
        ParsableByteArray scratchBytes = (ParsableByteArray) this.value;

        Metadata metadata = null;
        int totalSkippedBytes = 0;

        do {
            try {
                // End of input while peeking a header ends the scan; a short tag body below still
                // throws.
                input.peekFully(scratchBytes.data, 0, 10, false);
            } catch (EOFException e) {
                break;
            }
            scratchBytes.setPosition(0);
            // 4801587 is the 24-bit value of "ID3".
            if (scratchBytes.readUnsignedInt24() != 4801587) {
                break;
            }

            // Skips the version and flag bytes; the size that follows is synchsafe, with 7 bits
            // per byte.
            scratchBytes.skipBytes(3);
            int framesLength = scratchBytes.readSynchSafeInt();
            // Tag length is the 10-byte header plus the frames; frames of 100 and 50 bytes in two
            // tags sum to 110 + 60 = 170 skipped bytes.
            int id3Length = 10 + framesLength;
            if (metadata == null) {
                byte[] id3Data = new byte[id3Length];
                System.arraycopy(scratchBytes.data, 0, id3Data, 0, 10);
                input.peekFully(id3Data, 10, framesLength, false);
                // Only the first tag is decoded, with the caller's frame filter; later tags are
                // only stepped over.
                metadata = new Id3TagDecoder(in).decode(id3Length, id3Data);
            } else {
                input.advancePeekPosition(framesLength, false);
            }
            totalSkippedBytes += id3Length;
        } while (true);

        // Resetting and then advancing by the total leaves the peek position after all tags, so
        // the caller's next peek starts at the data that follows.
        input.resetPeekPosition();
        input.advancePeekPosition(totalSkippedBytes, false);
        return metadata;
    }

    /**
     * Completes the held future with the exception only if it has no result yet; the
     * compare-and-set means a later call, or one racing another completion, changes nothing.
     */
    public void recordException(Exception e) {
        FutureValue future = (FutureValue) this.value;
        FailureHolder failure = new FailureHolder(e);
        if (AbstractFutureState.atomicHelper.casValue(future, null, failure)) {
            AbstractFutureState.complete(future);
        }

    }

    /**
     * Creates an empty EnumSet for the held generic type, e.g. EnumSet<Color> gives
     * EnumSet.noneOf(Color.class). A raw type, or a type argument that is not a class such as a
     * wildcard, throws JsonIOException.
     */
    @Override
    public Object construct() {
        Type elementType = (Type) this.value;
        if (!(elementType instanceof ParameterizedType)) {
            throw new JsonIOException("Invalid EnumSet type: " + elementType.toString());
        }
        Type[] types = ((ParameterizedType) elementType).getActualTypeArguments();
        if (!(types[0] instanceof Class)) {
            throw new JsonIOException("Invalid EnumSet type: " + ((Type) this.value).toString());
        }

        return EnumSet.noneOf((Class) types[0]);

    }

    /**
     * Returns the authenticated attributes as a DER set, or null when there are none; a parse
     * failure becomes IllegalStateException.
     */
    @Override
    public ASN1Set toAsn1Set() {
        try {
            // The parser's own set is private; its public attribute table gives the same set.
            AttributeTable authAttrs = ((CMSAuthenticatedDataParser) value).getAuthAttrs();
            return authAttrs == null ? null : new DERSet(authAttrs.toASN1EncodableVector());
        } catch (IOException e) {
            throw new IllegalStateException("can't parse authenticated attributes!");
        }
    }

    /**
     * The held fragment holds back its activity's enter transition until its cover is shown; the
     * transition starts once the cover loads or fails.
     */
    @Override
    public void onImageLoaded() {
        startPostponedTransition();
    }

    @Override
    public void onImageLoadFailed(Exception error) {
        startPostponedTransition();
    }

    /**
     * The activity is null once the fragment is detached, and the transition is then skipped.
     */
    private void startPostponedTransition() {
        Activity activity = ((Fragment) this.value).getActivity();
        if (activity != null) {
            activity.startPostponedEnterTransition();
        }
    }

    //endregion

    public int scaleX(float fraction) {
        // Turns a fraction of the held bounds into a pixel x; bounds left 100, width 200 and
        // fraction 0.5 give round(100 + 100) = 200.
        Rect bounds = (Rect) this.value;
        return Math.round(fraction * bounds.width() + bounds.left);
    }

    /**
     * Same as scaleX along the height; bounds top 200, height 400 and fraction 0.25 give 300.
     */
    public int scaleY(float fraction) {
        Rect bounds = (Rect) this.value;
        return Math.round(fraction * bounds.height() + bounds.top);
    }
}
