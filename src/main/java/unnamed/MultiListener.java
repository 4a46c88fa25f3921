/*
 * Callback object that implements many listener, factory and provider interfaces at once. The
 * constructor stores one target, one payload and an integer kind. Each interface method casts
 * target and payload to the types it expects and forwards the call to them. Some methods branch on
 * kind and others ignore it, so an instance must be built with the target and payload types that
 * match the interface it is actually called through. Otherwise the casts throw ClassCastException.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Trace;
import android.util.Pair;

import com.brightcove.player.drm.OfflineLicenseManager;
import com.brightcove.player.event.Event;
import com.brightcove.player.event.EventListener;
import com.brightcove.player.model.Video;
import com.brightcove.player.network.DownloadManager;
import com.brightcove.player.offline.MediaDownloadable;
import com.brightcove.player.store.DownloadRequestSet;
import com.brightcove.player.view.BaseVideoView;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.text.CueGroup;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.video.VideoSize;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * Shared callback holder; {@code kind} selects which of the captured behaviours a call runs.
 */
public final class MultiListener implements EventListener, RequestSetCallback, ListenerEvent, IterationFinishedListener,
        TrackInfoFactory, InstanceFactory, MediaDrmProvider, TrackSelectorCallback, DatabaseFunction, CriticalSection {
    /**
     * Branch selector read only by execute, processEvent, createTrackInfos, create and
     * invoke(Object). The other interface methods never look at it.
     */
    public final int kind;
    /**
     * First captured value, used as the receiver or first argument of the forwarded call. It is
     * cast to a different type in each method.
     */
    public final Object target;
    /**
     * Second captured value, cast per method like target. It is usually the data argument of the
     * forwarded call.
     */
    public final Object payload;

    /**
     * Arguments come in the order target, kind, payload, which differs from the field order.
     * Nothing is checked here, so a wrong type only fails later at a cast.
     */
    public MultiListener(Object target, int kind, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public Object execute() {
        // Kind 19 deletes stored events by id. Every other kind records dropped-event counts. Both
        // branches return null.
        switch (this.kind) {
            case 19: {
                EventStore eventStore = (EventStore) ((EventStoreHolder) this.target).eventStore;
                Iterable ids = (Iterable) this.payload;
                // An empty id collection skips the database entirely, so no statement is compiled
                // or run.
                if (ids.iterator().hasNext()) {
                    // The id list is turned into SQL text by EventStore.toInClause and appended
                    // straight after the IN keyword.
                    String sql = "DELETE FROM events WHERE _id in " + EventStore.toInClause(ids);
                    eventStore.getDatabase().compileStatement(sql).execute();
                }
                return null;
            }
            default: {
                EventStoreHolder holder = (EventStoreHolder) this.target;
                // Each map entry maps a log-source name to an Integer count. Every entry is
                // recorded with the same reason, INVALID_PAYLOD.
                for (Map.Entry entry : (Set<Map.Entry>) ((Map) this.payload).entrySet()) {
                    // The Integer is unboxed and widened to long, so a null count throws
                    // NullPointerException before anything is recorded for that entry.
                    long count = ((Integer) entry.getValue()).intValue();
                    DropReason reason = DropReason.INVALID_PAYLOD;
                    String logSource = (String) entry.getKey();
                    ((EventStore) holder.metricsStore).recordDroppedEvents(count, reason, logSource);
                }
                return null;
            }
        }
    }

    @Override
    public Object apply(Object obj) {
        SQLiteDatabase sqLiteDatabase = (SQLiteDatabase) obj;
        EventStore eventStore = (EventStore) this.target;
        QueryLimit queryLimit = eventStore.queryLimit;
        // Loads up to loadBatchSize events of the query's own source type first. Example: with a
        // batch size of 100 and 60 events found, the next source type is asked for 40. If it
        // returns 40, remaining becomes 0 and the loop stops.
        int limit = queryLimit.loadBatchSize;
        EventQuery eventQuery = (EventQuery) this.payload;
        ArrayList arrayList = eventStore.loadEvents(sqLiteDatabase, eventQuery, limit);
        // Fill the remaining batch with events of the other source types.
        for (SourceType sourceType : SourceType.values()) {
            // The query's own source type is skipped because its events were already loaded above.
            if (sourceType != eventQuery.sourceType) {
                int size = arrayList.size();
                int remaining = queryLimit.loadBatchSize - size;
                if (remaining <= 0) {
                    break;
                }
                arrayList.addAll(eventStore.loadEvents(sqLiteDatabase, eventQuery.withSourceType(sourceType), remaining));
            }
        }
        HashMap hashMap = new HashMap<>();
        // Builds the selection for the metadata query. With event ids 4 and 7 it reads "event_id
        // IN (4,7)", because a comma is written only between ids and not after the last one.
        StringBuilder stringBuilder = new StringBuilder("event_id IN (");
        for (int i = 0; i < arrayList.size(); i++) {
            stringBuilder.append(((EventRecord) arrayList.get(i)).id);
            if (i < arrayList.size() - 1) {
                stringBuilder.append(',');
            }
        }
        stringBuilder.append(')');
        Cursor query = sqLiteDatabase.query("event_metadata", new String[]{"event_id", "name", "value"},
                stringBuilder.toString(), null, null, null, null);
        try {
            // Groups metadata rows by event id into one set per event, created on the first row
            // seen for that id.
            while (query.moveToNext()) {
                long eventId = query.getLong(0);
                Set metadataEntries = (Set) hashMap.get(eventId);
                if (metadataEntries == null) {
                    metadataEntries = new HashSet<>();
                    hashMap.put(eventId, metadataEntries);
                }
                metadataEntries.add(new MetadataEntry(query.getString(1), query.getString(2)));
            }
        } finally {
            // The cursor is closed in finally, so it is released even if reading a row throws.
            query.close();
        }
        ListIterator listIterator = arrayList.listIterator();
        while (listIterator.hasNext()) {
            EventRecord eventRecord = (EventRecord) listIterator.next();
            // Events with no metadata rows are left in the list exactly as loaded.
            if (!hashMap.containsKey(eventRecord.id)) {
                continue;
            }
            // The event is rebuilt with its metadata added. ListIterator.set replaces it in place,
            // keeping its id, its context and its list position.
            EventMetadataSet metadataSet = eventRecord.event.toBuilder();
            long id = eventRecord.id;
            for (MetadataEntry metadataEntry : (Set<MetadataEntry>) hashMap.get(id)) {
                metadataSet.addMetadata(metadataEntry.key, metadataEntry.value);
            }
            EventContent eventContent = metadataSet.build();
            listIterator.set(new EventRecord(id, eventRecord.context, eventContent));
        }
        // Order is the query's source type first, then the other types in SourceType.values()
        // order, each group in the order loadEvents returned it.
        return arrayList;
    }

    @Override
    public void processEvent(Event event) {
        // Kind 0 passes the payload as a Pair and any other kind passes it as a Video. Both
        // forward the target view and the event.
        switch (this.kind) {
            case 0:
                BaseVideoView.f((BaseVideoView) this.target, (Pair) this.payload, event);
                return;
            default:
                BaseVideoView.b((BaseVideoView) this.target, (Video) this.payload, event);
                return;
        }
    }

    @Override
    public com.google.android.exoplayer2.drm.e acquireMediaDrm(UUID uUID) {
        // Forwards the payload map and the scheme UUID to the target OfflineLicenseManager through
        // its static helper.
        return OfflineLicenseManager.a((OfflineLicenseManager) this.target, (Map) this.payload, uUID);
    }

    @Override
    public void accept(Object object) {
        DownloadRequestSet downloadRequestSet = (DownloadRequestSet) object;
        // Passes the completed request set to the target together with the request array captured
        // as payload.
        MediaDownloadable.a((MediaDownloadable) this.target, (DownloadManager.Request[]) this.payload, downloadRequestSet);
    }

    @Override
    public void invoke(Object listener, PlayerEventSet flags) {
        PlayerListener playerListener = (PlayerListener) listener;
        // A new wrapper pairing the flags with the target's eventTimes is built for every listener
        // notified.
        PlayerEventsWrapper playerEventsWrapper = new PlayerEventsWrapper(flags, ((MediaSourceHolder) this.target).eventTimes);
        playerListener.onEvents((Player) this.payload, playerEventsWrapper);
    }

    @Override
    public ImmutableList2 createTrackInfos(int rendererIndex, TrackGroupInfo group, int[] formatSupport) {
        Object payload = this.payload;
        Object target = this.target;
        // Builds one entry per track of the group, in track order. Kind 12 builds TrackFormat
        // entries with a viewport check. Every other kind builds ListKey entries tagged with the
        // payload language.
        switch (this.kind) {
            case 12: {
                // The payload is an int array indexed by renderer, giving that renderer's
                // mixed-MIME support value.
                int mixedMimeTypeSupport = ((int[]) payload)[rendererIndex];
                DefaultTrackSelector.Parameters parameters = (DefaultTrackSelector.Parameters) target;
                int maxPixelsForViewport = SelectionOrdering._access$3900(group, parameters.viewportWidth, parameters.viewportHeight, parameters.viewportOrientationMayChange);
                CollectionChecks.checkNonnegative(4, "initialCapacity");
                Object[] contents = new Object[4];
                int size = 0;
                for (int trackIndex = 0; trackIndex < group.length; trackIndex++) {
                    int pixelCount = group.formats[trackIndex].getPixelCount();
                    // The limit Integer.MAX_VALUE marks every track as suitable. Otherwise a known
                    // pixel count must not exceed the limit. Example: a limit of 2073600 accepts
                    // 921600. A pixel count of -1 is rejected unless the limit is MAX_VALUE.
                    boolean suitableForViewport = maxPixelsForViewport == Integer.MAX_VALUE
                            || pixelCount != -1 && pixelCount <= maxPixelsForViewport;
                    int support = formatSupport[trackIndex];
                    TrackFormat trackFormat = new TrackFormat(rendererIndex, group, trackIndex, parameters, support,
                            mixedMimeTypeSupport, suitableForViewport);
                    int minCapacity = size + 1;
                    // The backing array starts at 4 slots. Example: the fifth track has size 4 and
                    // minCapacity 5, so the array is copied to expandedCapacity(4, 5) slots before
                    // the store.
                    if (contents.length < minCapacity) {
                        contents = Arrays.copyOf(contents, CollectionBuilder.expandedCapacity(contents.length, minCapacity));
                    } else if (0 != 0) {
                        contents = (Object[]) contents.clone();
                    }
                    contents[size] = trackFormat;
                    size++;
                }
                // The array is handed over together with the filled count, so slots beyond size
                // are not part of the list.
                return ImmutableSequence.asImmutableList(size, contents);
            }
            default: {
                ReadOnlyListIterator emptyIterator = ImmutableSequence.emptyIterator;
                CollectionChecks.checkNonnegative(4, "initialCapacity");
                Object[] contents = new Object[4];
                int trackIndex = 0;
                int size = 0;
                while (trackIndex < group.length) {
                    int support = formatSupport[trackIndex];
                    DefaultTrackSelector.Parameters parameters = (DefaultTrackSelector.Parameters) target;
                    // The payload must be a String here. It is cast again for every track.
                    String language = (String) payload;
                    ListKey listKey = new ListKey(rendererIndex, group, trackIndex, parameters, support, language);
                    int minCapacity = size + 1;
                    if (contents.length < minCapacity) {
                        contents = Arrays.copyOf(contents, CollectionBuilder.expandedCapacity(contents.length, minCapacity));
                    } else if (0 != 0) {
                        contents = (Object[]) contents.clone();
                    }
                    contents[size] = listKey;
                    trackIndex++;
                    // Same as size + 1, keeping size equal to the number of slots filled.
                    size = minCapacity;
                }
                return ImmutableSequence.asImmutableList(size, contents);
            }
        }
    }

    /**
     * Forwards the signal to target first and then to payload. If the first callback throws, the
     * second is never called.
     */
    @Override
    public void onSelectionSignal(TrackSelectionSignal trackSelectionSignal) {
        ((TrackSelectorCallback) this.target).onSelectionSignal(trackSelectionSignal);
        ((TrackSelectorCallback) this.payload).onSelectionSignal(trackSelectionSignal);
    }

    @Override
    public Object create(DownloadResult container) {
        switch (this.kind) {
            // Kind 2 runs the component factory inside a trace section named by the target string.
            case 2: {
                String sectionName = (String) this.target;
                ComponentEntry componentEntry = (ComponentEntry) this.payload;
                try {
                    Trace.beginSection(sectionName);
                    return componentEntry.factory.create(container);
                } finally {
                    // Ending the section in finally keeps begin and end balanced on the thread
                    // even when the factory throws.
                    Trace.endSection();
                }
            }
            default: {
                // Any other kind reads the Context from the container and lets the payload extract
                // a version string. It pairs that version with the target name.
                Context context = (Context) container.get(Context.class);
                String version = ((BundleCreator) this.payload).extract(context);
                return new LibraryVersionEntry((String) this.target, version);
            }
        }
    }

    @Override
    public void invoke(Object listener) {
        // Each kind calls one PlayerListener method with the target as the event time and the
        // payload cast to that kind's type. Any kind not listed is treated as a video-size change.
        switch (this.kind) {
            case 3:
                ((PlayerListener) listener).onMediaMetadataChanged((MessageBatch) this.target, (MediaMetadataInfo) this.payload);
                return;
            case 4:
                ((PlayerListener) listener).onPlaybackParametersChanged((MessageBatch) this.target, (PlaybackParameterValues) this.payload);
                return;
            case 6:
                ((PlayerListener) listener).onCues((MessageBatch) this.target, (CueGroup) this.payload);
                return;
            case 7:
                ((PlayerListener) listener).onAvailableCommandsChanged((MessageBatch) this.target, (CommandSet) this.payload);
                return;
            case 8:
                ((PlayerListener) listener).onCues((MessageBatch) this.target, (List) this.payload);
                return;
            case 9:
                ((PlayerListener) listener).onTracksChanged((MessageBatch) this.target, (TrackGroupSet) this.payload);
                return;
            case 10:
                ((PlayerListener) listener).onMetadata((MessageBatch) this.target, (Metadata) this.payload);
                return;
            default: {
                PlayerListener playerListener = (PlayerListener) listener;
                MessageBatch eventTime = (MessageBatch) this.target;
                VideoSize callback = (VideoSize) this.payload;
                // Both overloads are called, the object form first and then the unpacked width,
                // height, rotation and ratio. A listener that overrides either one receives the
                // change.
                playerListener.onVideoSizeChanged(eventTime, callback);
                playerListener.onVideoSizeChanged(eventTime, callback.width, callback.height,
                        callback.unappliedRotationDegrees, callback.pixelWidthHeightRatio);
                return;
            }
        }
    }
}
