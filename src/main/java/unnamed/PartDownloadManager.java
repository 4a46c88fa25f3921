/*
 * Holds ten untyped public fields that different methods cast to different roles, so each method
 * works only when the fields hold the types it expects. With the four-argument constructor the
 * fields form a download pipeline. download() turns a media part into a DownloadTask, records it
 * in a shared task set and adds it to the priority queue that the constructor hands to its
 * dispatcher threads. cancel() flags a recorded task as paused by its id. loadCachedSettings()
 * reads settings JSON through the store field and checks expiry, writeClauses() passes a statement
 * through writer objects held in the fields, and get() builds an EventStoreHolder from nine
 * provider fields.
 */
package unnamed;

import android.app.NotificationManager;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.brivavan.mobile.android.mediaconsole.OmcService;
import com.brivavan.mobile.android.mediaconsole.framework.MediaNugget;
import com.brivavan.mobile.android.mediaconsole.framework.PartNugget;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONObject;

public final class PartDownloadManager implements PartWriter, Provider {
    public Object clauseWriter;
    public Object settingsRef;
    public Object downloadQueue;
    public Object downloadListener;
    public Object context;
    public Object omcService;
    public Object store;
    public Object notificationManager;
    public Object pendingDownloads;
    /** The download progress notification last posted, whose icon level the next one continues. */
    public Object settingsUpdater;

    public PartDownloadManager(Context context, OmcService omcService, MediaDatabase store, NotificationManager notificationManager) {
        CloudSyncHelper queue = new CloudSyncHelper(1);
        downloadQueue = queue;
        queue.quitDispatchers();
        // One dispatcher thread per slot, all reading from the shared request queue
        for (int i = 0; i < ((DownloadDispatcher[]) queue.context).length; i++) {
            // Every dispatcher gets the same request queue and delivery object, so a task added in
            // download() can be taken by any of them.
            PriorityBlockingQueue requests = (PriorityBlockingQueue) queue.oauthService;
            TaggedDelegate delivery = (TaggedDelegate) queue.omcService;
            DownloadDispatcher dispatcher = new DownloadDispatcher();
            dispatcher.redirectCount = 0;
            dispatcher.totalBytes = 0L;
            dispatcher.quit = false;
            dispatcher.queue = requests;
            dispatcher.config = delivery;
            dispatcher.setName("DownloadDispatcher-Idle");
            ((DownloadDispatcher[]) queue.context)[i] = dispatcher;
            dispatcher.start();
        }
        // Built once here and attached to each DownloadTask that download() creates.
        downloadListener = new DownloadController(2, this);
        this.context = context;
        this.omcService = omcService;
        this.store = store;
        this.notificationManager = notificationManager;
        // Keyed by part number and filled only by download().
        pendingDownloads = new HashMap<>();
    }

    /**
     * Appends the JSON text to the message and logs it at debug level (3). The string is built
     * even when debug logging is off.
     */
    public static void logJson(JSONObject json, String message) {
        String text = StringUtils.newBuilder(message).append(json.toString()).toString();
        if (Log.isLoggable("FirebaseCrashlytics", 3)) {
            Log.d("FirebaseCrashlytics", text, null);
        }
    }

    /**
     * Sets paused on the first task in the shared set whose attempts field equals id. The check
     * runs under the set's lock, the task is not removed here, and an id with no match is ignored.
     */
    public void cancel(int id) {
        CloudSyncHelper queue = (CloudSyncHelper) this.downloadQueue;
        HashSet tasks = (HashSet) queue.credential;
        synchronized (tasks) {
            Iterator iterator = ((HashSet) queue.credential).iterator();
            while (iterator.hasNext()) {
                DownloadTask downloadTask = (DownloadTask) iterator.next();
                if (downloadTask.attempts == id) {
                    downloadTask.paused = true;
                    break;
                }
            }
        }
    }

    public void download(MediaNugget mediaNugget, PartNugget partNugget, String license) {
        if (((HashMap) this.pendingDownloads).containsKey(partNugget.partNumber)) {
            return;
        }
        ((HashMap) this.pendingDownloads).put(partNugget.partNumber, partNugget);
        String s;
        if (mediaNugget.kind.equals(MediaType.Audiobook)) {
            s = ".mp3";
        }
        else {
            s = ".epub";
        }
        // Example: if sanitizeFileName returns "Book" for an audiobook of order 3, the name is
        // "Book-Part03.mp3". %02d pads to at least two digits, so order 12 gives "Part12".
        partNugget.partUrl = String.format("%s-Part%02d%s", StorageCrypto.sanitizeFileName(mediaNugget.title), partNugget.order, s);
        // The folder string is joined directly to the name, so it must already end with a
        // separator.
        String filePath = partNugget.partHash = mediaNugget.folder + partNugget.partUrl;
        DownloadTask downloadTask = new DownloadTask();
        // attempts acts as the task id that cancel() and the duplicate scans compare; the -1
        // placeholder is overwritten below with the part number.
        downloadTask.attempts = -1;
        downloadTask.counter = new AtomicInteger(1);
        downloadTask.sequence = System.currentTimeMillis();
        downloadTask.priority = 2;
        downloadTask.paused = false;
        downloadTask.errorCode = 2;
        downloadTask.headers = new HashMap<>();
        downloadTask.filePath = filePath;
        downloadTask.attempts = partNugget.partNumber;
        downloadTask.listener = (DownloadController) this.downloadListener;
        downloadTask.setUrl(partNugget.partFileName);
        downloadTask.counter = new AtomicInteger(5);
        String userAgent = StorageUtils.getUserAgent(null);
        downloadTask.headers.put("User-Agent", userAgent);
        // License and ClientID headers go only on .mp3 parts with a non-empty license. The
        // ClientID value is taken from the license's ClientID XML tag.
        if (license != null && license.length() > 0 && s.equals(".mp3")) {
            downloadTask.headers.put("License", license);
            String extractXmlTag = MediaImportHelper.extractXmlTag(license, "ClientID");
            downloadTask.headers.put("ClientID", extractXmlTag);
        }
        // After the assignment above, a fresh id comes from the queue's counter only when the part
        // number itself is -1.
        if (downloadTask.attempts == -1) {
            downloadTask.attempts = ((AtomicInteger) ((CloudSyncHelper) this.downloadQueue).clientId).incrementAndGet();
        }
        CloudSyncHelper queue = (CloudSyncHelper) this.downloadQueue;
        queue.getClass();
        // A null or empty URL is logged and dropped, but the part stays recorded as pending.
        if (TextUtils.isEmpty(downloadTask.url)) {
            Log.w("o4", "download url cannot be empty");
            return;
        }
        // Two scans under the set's lock look for an existing task, first by id and then by URL. n
        // stays 1 when nothing matches and takes the errorCode of a match otherwise. New tasks
        // carry errorCode 2, so a match on such a task blocks the new one, while a match with
        // errorCode 1 lets it through.
        int attempts = downloadTask.attempts;
        int n = 1;
        synchronized ((HashSet) queue.credential) {
            Iterator iterator = ((HashSet) queue.credential).iterator();
            while (iterator.hasNext()) {
                DownloadTask downloadTask2 = (DownloadTask) iterator.next();
                if (downloadTask2.attempts == attempts) {
                    n = downloadTask2.errorCode;
                    break;
                }
            }
        }
        if (n == 1) {
            String url = downloadTask.url;
            int n2 = 1;
            synchronized ((HashSet) queue.credential) {
                Iterator iterator = ((HashSet) queue.credential).iterator();
                while (iterator.hasNext()) {
                    DownloadTask downloadTask3 = (DownloadTask) iterator.next();
                    if (downloadTask3.url.equals(url)) {
                        n2 = downloadTask3.errorCode;
                        break;
                    }
                }
            }
            if (n2 == 1) {
                // The task joins the set before the queue, so it is already visible to cancel()
                // and the duplicate scans once a dispatcher can take it.
                downloadTask.taskPool = queue;
                synchronized ((HashSet) queue.credential) {
                    ((HashSet) queue.credential).add(downloadTask);
                }
                ((PriorityBlockingQueue) queue.oauthService).add(downloadTask);
                return;
            }
        }
        // Reached when either scan found a task whose errorCode is not 1.
        Log.w("o4", "the download requst is in downloading");
    }

    /**
     * Returns null when behavior is 2, when no cached JSON exists, when the settings have expired
     * (unless behavior is 3), or when any of these steps throws. Otherwise it returns the parsed
     * settings. The JSON is parsed by the object held in notificationManager.
     */
    public Settings loadCachedSettings(int behavior) {
        Settings result = null;
        Settings settings;
        Exception error;
        try {
            // Behavior 2 skips the cache entirely
            if (StringUtils.isSame(2, behavior)) {
                return result;
            }
            JSONObject json = ((CacheDelivery) this.store).readCachedSettings();
            if (json == null) {
                if (Log.isLoggable("FirebaseCrashlytics", 3)) {
                    Log.d("FirebaseCrashlytics", "No cached settings data found.", null);
                }
                return result;
            }
            settings = ((MultiRoleHelper) this.notificationManager).parseSettings(null, json);
            logJson(json, "Loaded cached settings: ");
            ((TimeSource) this.pendingDownloads).getClass();
            // Reading the TimeSource above only forces a null check; the time comes from the
            // system clock. Expiry is strict: settings expiring at 1000 are still returned at 1000
            // and rejected at 1001.
            long currentTimeMillis = System.currentTimeMillis();
            // Behavior 3 accepts expired settings
            if (!StringUtils.isSame(3, behavior) && settings.expiresAtMillis < currentTimeMillis) {
                if (Log.isLoggable("FirebaseCrashlytics", 2)) {
                    Log.v("FirebaseCrashlytics", "Cached settings have expired.", null);
                }
                return result;
            }
        } catch (Exception e) {
            error = e;
            Log.e("FirebaseCrashlytics", "Failed to get cached settings", error);
            return result;
        }
        // This try only guards the verbose log. If it throws, the error is logged but the parsed
        // settings are still returned.
        try {
            if (Log.isLoggable("FirebaseCrashlytics", 2)) {
                Log.v("FirebaseCrashlytics", "Returning cached settings.", null);
            }
            return settings;
        } catch (Exception e) {
            error = e;
            result = settings;
        }
        Log.e("FirebaseCrashlytics", "Failed to get cached settings", error);
        return result;
    }

    /**
     * Requires settingsRef to hold an AtomicReference, which the four-argument constructor does
     * not set. The current value, possibly null, is returned.
     */
    public Settings getSettings() {
        return (Settings) ((AtomicReference) this.settingsRef).get();
    }

    /**
     * Writes the leading clause chosen by the ordinal of the statement's type. It then passes the
     * statement through the store, omcService, clauseWriter and settingsRef writers in that fixed
     * order, each appending to the same query output.
     */
    public void writeClauses(SerializationContext query, Upstream statement) {
        QueryWriter builder = query.output;
        switch (StringUtils.ordinalOf(statement.type)) {
            case 0:
                ((StatementWriter) this.downloadQueue).write(query, statement);
                break;
            case 1:
                ((StatementWriter) this.context).write(query, statement);
                break;
            case 2: {
                ValuesWriter valuesWriter = (ValuesWriter) this.notificationManager;
                Map values = statement.values;
                if (values == null) {
                    values = Collections.emptyMap();
                }
                // A null map becomes empty first, so null and empty both end in this exception.
                // Ordinal 3 applies the same rule.
                if (values == null || values.isEmpty()) {
                    throw new IllegalStateException("Cannot generate update statement with an empty set of values");
                }
                valuesWriter.write(query, values);
                break;
            }
            case 3: {
                Map values = statement.values;
                if (values == null) {
                    values = Collections.emptyMap();
                }
                if (values == null || values.isEmpty()) {
                    throw new IllegalStateException("Cannot generate update statement with an empty set of values");
                }
                ((PartWriter) this.pendingDownloads).write(query, values);
                break;
            }
            // Ordinals 4 and 5 write keywords straight to the output. For example, 4 gives DELETE
            // FROM followed by the context's separator, before the shared writers append.
            case 4:
                builder.keyword(Keyword.DELETE, Keyword.FROM);
                query.appendSeparator();
                break;
            case 5:
                builder.keyword(Keyword.TRUNCATE);
                query.appendSeparator();
                break;
            // Any other ordinal adds no leading clause and goes straight to the shared writers.
            default:
                break;
        }
        ((SourceWriter) this.store).write(query, statement);
        ((TimeSource) this.omcService).write(query, statement);
        ((PartWriter) this.clauseWriter).write(query, statement);
        ((PartWriter) this.settingsRef).write(query, statement);
        ((TimeSource) this.downloadListener).getClass();
    }

    /**
     * Resolves each of nine provider fields once per call and passes the results to a new
     * EventStoreHolder. The primary clock comes from clauseWriter and the secondary from
     * settingsRef, so swapping those fields swaps the clocks.
     */
    @Override
    public Object get() {
        Context appContext = (Context) ((Provider) this.downloadQueue).get();
        BackendSource backendSource = (BackendSource) ((Provider) this.context).get();
        EventRepository eventRepository = (EventRepository) ((Provider) this.notificationManager).get();
        JobScheduler jobScheduler = (JobScheduler) ((Provider) this.pendingDownloads).get();
        Executor executor = (Executor) ((Provider) this.store).get();
        SyncGuard syncGuard = (SyncGuard) ((Provider) this.omcService).get();
        TimeClock primaryClock = (TimeClock) ((Provider) this.clauseWriter).get();
        TimeClock secondaryClock = (TimeClock) ((Provider) this.settingsRef).get();
        MetricsStore metricsStore = (MetricsStore) ((Provider) this.downloadListener).get();
        return new EventStoreHolder(appContext, backendSource, eventRepository, jobScheduler, executor, syncGuard, primaryClock, secondaryClock, metricsStore);
    }

    /**
     * Lets the manager serve as a PartWriter by treating the statement as an Upstream; any other
     * type fails with ClassCastException.
     */
    @Override
    public void write(SerializationContext query, Object statement) {
        writeClauses(query, (Upstream) statement);
    }

    /**
     * Leaves every field null, so each field a method casts must be filled before that method is
     * called.
     */
    public PartDownloadManager() {}
}
