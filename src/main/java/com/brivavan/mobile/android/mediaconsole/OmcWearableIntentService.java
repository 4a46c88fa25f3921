/*
 * Relays media state from the phone to paired wearable nodes through the Wearable data layer.
 * Static senders, active only on API 18 and up, pack their arguments into an intent carrying one
 * of five actions and start this service. onHandleIntent then handles the intents one at a time on
 * the IntentService worker thread, in the order they arrive. Each handled intent builds its own
 * googleApiClient and does its work only if the connection result succeeds: it fills a map for a
 * per-item title path or the shared progress path, addresses an item's path for removal, or sends
 * a byte payload to the first node found for a capability.
 */
package com.brivavan.mobile.android.mediaconsole;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.wearable.Asset;
import com.google.android.gms.wearable.PutDataRequest;
import com.brivavan.mobile.android.mediaconsole.framework.ContentType;
import com.brivavan.mobile.android.mediaconsole.framework.MediaNugget;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.ByteBuffer;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import unnamed.BitmapLoader;

/**
 * Keeps no state between intents: no field holds a client, so each branch of onHandleIntent builds
 * a googleApiClient for that one intent.
 */
public class OmcWearableIntentService
    extends IntentService {
    /**
     * Action strings select the branch in onHandleIntent, and each static sender sets exactly one
     * of them.
     */
    private static final String ACTION_PUT_LAYER = "com.brivavan.mobile.android.mediaconsole.action.putDataLayer";
    private static final String ACTION_PUT_PROGRESS = "com.brivavan.mobile.android.mediaconsole.action.putDataLayerProgress";
    private static final String ACTION_REMOVE_LAYER = "com.brivavan.mobile.android.mediaconsole.action.removeDataLayer";
    private static final String ACTION_PLAYER_STATUS = "com.brivavan.mobile.android.mediaconsole.action.playerStatus";
    private static final String ACTION_MESSAGE = "com.brivavan.mobile.android.mediaconsole.action.message";

    /**
     * These keys serve twice, as intent extra names between the senders and onHandleIntent and as
     * keys inside the maps sent to the wearable, so renaming one changes what the receiving side
     * must read.
     */
    private static final String EXTRA_CONTENT_TYPE = "extra_content_type";
    private static final String EXTRA_MEDIA = "extra_media";
    private static final String EXTRA_MARKER = "extra_marker";
    private static final String EXTRA_MEDIA_ID = "extra_media_id";
    private static final String EXTRA_TITLE = "extra_title";
    private static final String EXTRA_CREATOR = "extra_creator";
    private static final String EXTRA_COVER = "extra_cover";
    private static final String EXTRA_EXPIRATION = "extra_expiration";
    private static final String EXTRA_RECENT = "extra_recent";
    private static final String EXTRA_PROGRESS = "extra_progress";
    private static final String EXTRA_IS_PLAYING = "extra_is_playing";
    private static final String EXTRA_VOLUME_BOOST = "extra_volume_boost";
    private static final String EXTRA_SPEED = "extra_speed";
    private static final String EXTRA_MESSAGE = "extra_message";

    public OmcWearableIntentService() {
        // The name passed up labels the IntentService worker thread.
        super("OmcWearableIntentService");
    }

    /**
     * Like every sender here, does nothing below API 18; message travels as a String extra and
     * becomes bytes only on the worker thread.
     */
    public static void sendMessage(Context context, String message) {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR1) {
            Intent service = new Intent(context, OmcWearableIntentService.class);
            service.setAction(ACTION_MESSAGE);
            service.putExtra(EXTRA_MESSAGE, message);
            context.startService(service);
        }
    }


    /**
     * The four values travel as separate extras and are packed into the 16-byte payload only when
     * the intent is handled.
     */
    public static void sendPlayerStatus(Context context, int mediaNuggetId, boolean isPlaying, boolean volumeBoost, float speed) {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR1) {
            Intent service = new Intent(context, OmcWearableIntentService.class);
            service.setAction(ACTION_PLAYER_STATUS);
            service.putExtra(EXTRA_MEDIA_ID, mediaNuggetId);
            service.putExtra(EXTRA_IS_PLAYING, isPlaying);
            service.putExtra(EXTRA_SPEED, speed);
            service.putExtra(EXTRA_VOLUME_BOOST, volumeBoost);
            context.startService(service);
        }
    }

    /**
     * Queues a put of the item's title entry; marker is added only when non-null, so the handler
     * reads it back as null and leaves it out of the map.
     */
    public static void sendPutDataLayer(Context context, MediaNugget media, String marker) {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR1) {
            Intent service = new Intent(context, OmcWearableIntentService.class);
            service.setAction(ACTION_PUT_LAYER);
            service.putExtra(EXTRA_MEDIA, media);
            if (marker != null) {
                service.putExtra(EXTRA_MARKER, marker);
            }

            context.startService(service);

            // With no marker, a second intent resets progress to 0.0 for the same sequence, and
            // IntentService order means the title put is handled first. ContentType.valueOf needs
            // a ContentType constant named like media.kind, or it throws IllegalArgumentException
            // on the caller's thread.
            if (marker == null) {
                sendDataLayerProgress(context, media.sequence, ContentType.valueOf(media.kind.name()), 0.0F);
            }
        }
    }

    /**
     * contentType goes as a Serializable extra; progress is passed as given, with no clamping to a
     * range.
     */
    public static void sendDataLayerProgress(Context context, int mediaNuggetId,
                                             ContentType contentType, float progress) {

        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR1) {
            Intent service = new Intent(context, OmcWearableIntentService.class);
            service.setAction(ACTION_PUT_PROGRESS);
            service.putExtra(EXTRA_MEDIA_ID, mediaNuggetId);
            service.putExtra(EXTRA_CONTENT_TYPE, contentType);
            service.putExtra(EXTRA_PROGRESS, progress);
            context.startService(service);
        }
    }

    /**
     * The whole MediaNugget is sent, although the handler uses only its sequence to rebuild the
     * item path.
     */
    public static void sendRemoveDataLayer(Context context, MediaNugget media) {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR1) {
            Intent service = new Intent(context, OmcWearableIntentService.class);
            service.setAction(ACTION_REMOVE_LAYER);
            service.putExtra(EXTRA_MEDIA, media);
            context.startService(service);
        }
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // A null intent, or an action that matches no branch, does nothing.
        if (intent != null) {
            final String action = intent.getAction();
            if (ACTION_PUT_LAYER.equals(action)) {
                MediaNugget media = intent.getParcelableExtra(EXTRA_MEDIA);
                String marker = intent.getStringExtra(EXTRA_MARKER);
                // Without media there is nothing to publish, so no client is built.
                if (null != media) {
                    com.google.android.gms.common.api.p googleApiClient = new com.google.android.gms.common.api.q(this)
                        .a(com.google.android.gms.wearable.t.l).b();
                    ConnectionResult result =
                        googleApiClient.a(TimeUnit.SECONDS);
                    if (result.isSuccess() && googleApiClient.d()) {
                        com.google.android.gms.wearable.k map = new com.google.android.gms.wearable.k();
                        map.a(EXTRA_MEDIA_ID, media.sequence);
                        map.a(EXTRA_TITLE, media.title);
                        // EXTRA_CREATOR carries media.hash as it stands.
                        map.a(EXTRA_CREATOR, media.hash);
                        if (marker != null)
                            map.a(EXTRA_MARKER, marker);
                        if (media.expiresAt != null)
                            map.a(EXTRA_EXPIRATION, media.expiresAt.getTime());
                        // Recency is modifiedAt in epoch millis, falling back to createdAt when
                        // modifiedAt is null, so createdAt must then be set; e.g. created at 1000
                        // with no modification gives 1000.
                        map.a(EXTRA_RECENT, (media.modifiedAt == null) ? media.createdAt.getTime() : media.modifiedAt.getTime());
                        // Content type is stored as its ordinal int here, while the progress
                        // branch stores the name string, so the reader must decode each key its
                        // own way.
                        map.a(EXTRA_CONTENT_TYPE, ContentType.valueOf(media.kind.name()).ordinal());
                        Asset asset = null;
                        // A missing or unreadable cover yields null, and the item is then put
                        // without EXTRA_COVER.
                        Bitmap coverBitmap = loadCoverBitmap(media);
                        if (coverBitmap != null) {
                            ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
                            // PNG is lossless, so the quality value of 90 has no effect; the
                            // bitmap is recycled once its bytes are copied into the array.
                            coverBitmap.compress(Bitmap.CompressFormat.PNG, 90, byteStream);
                            asset = Asset.a(byteStream.toByteArray());
                            coverBitmap.recycle();
                        }
                        if (asset != null)
                            map.a(EXTRA_COVER, asset);
                        // The path is per item, e.g. sequence 42 gives /omc_start/title/42, so
                        // each media keeps its own entry and the remove branch can rebuild the
                        // same path.
                        com.google.android.gms.wearable.s request = com.google.android.gms.wearable.s.a(titlePath(String.valueOf(media.sequence)));

                        request.a().a(EXTRA_MEDIA, map);
                        // The current time makes each request differ from the previous put to the
                        // same path, so republishing identical fields still counts as a change.
                        request.a().a("extra_timestamp", System.currentTimeMillis());
                        PutDataRequest putDataReq = request.b();
                        com.google.android.gms.wearable.f result2 = (com.google.android.gms.wearable.f) com.google.android.gms.wearable.t.a
                            .a(googleApiClient, putDataReq).a();
                        // A failed put is only logged with its status code; nothing is retried.
                        if (!result2.b().isSuccess()) {
                            Log.w("overdrive",
                                  String.format("DataApi Error (code = %d)", result2.b().getStatusCode()));
                        }
                    }
                    googleApiClient.c();
                }
            } else if (ACTION_PUT_PROGRESS.equals(action)) {
                // The default of -1 marks a missing id; the check below skips the update for any
                // negative id or an absent content type.
                int mediaId = intent.getIntExtra(EXTRA_MEDIA_ID, -1);
                ContentType contentType =
                    (ContentType) intent.getSerializableExtra(EXTRA_CONTENT_TYPE);
                float progress =
                    intent.getFloatExtra(EXTRA_PROGRESS, 0.F);

                if (mediaId >= 0 && contentType != null) {
                    com.google.android.gms.common.api.p googleApiClient = new com.google.android.gms.common.api.q(this)
                        .a(com.google.android.gms.wearable.t.l).b();
                    ConnectionResult result =
                        googleApiClient.a(TimeUnit.SECONDS);
                    if (result.isSuccess() && googleApiClient.d()) {
                        com.google.android.gms.wearable.k map = new com.google.android.gms.wearable.k();
                        map.a(EXTRA_MEDIA_ID, mediaId);
                        map.a(EXTRA_CONTENT_TYPE, contentType.name());
                        map.a(EXTRA_PROGRESS, progress);

                        // Unlike the title entries, every item's progress shares this one path, so
                        // each update replaces the previous one whatever the media id.
                        com.google.android.gms.wearable.s request = com.google.android.gms.wearable.s.a("/omc_start/currentProgress");

                        request.a().a(EXTRA_PROGRESS, map);
                        request.a().a("extra_timestamp", System.currentTimeMillis());
                        PutDataRequest putDataReq = request.b();
                        com.google.android.gms.wearable.f result2 = (com.google.android.gms.wearable.f) com.google.android.gms.wearable.t.a
                            .a(googleApiClient, putDataReq).a();
                        if (!result2.b().isSuccess()) {
                            Log.w("overdrive",
                                  String.format("DataApi Error (code = %d)", result2.b().getStatusCode()));
                        }
                    }
                    googleApiClient.c();
                }
            } else if (ACTION_REMOVE_LAYER.equals(action)) {
                // Only media.sequence is used, to address the entry that titlePath built for the
                // put.
                MediaNugget media = intent.getParcelableExtra(EXTRA_MEDIA);
                com.google.android.gms.common.api.p googleApiClient = new com.google.android.gms.common.api.q(this)
                    .a(com.google.android.gms.wearable.t.l).b();
                ConnectionResult result =
                    googleApiClient.a(TimeUnit.SECONDS);
                if (result.isSuccess() && googleApiClient.d()) {
                    String nodeId =
                        ((com.google.android.gms.wearable.r) com.google.android.gms.wearable.t.d
                            .a(googleApiClient)
                            .a()).a().a();

                    Uri dataItemUri = new Uri.Builder().scheme("wear").authority(nodeId).path(titlePath(String.valueOf(media.sequence))).build();

                    com.google.android.gms.wearable.g result2 = (com.google.android.gms.wearable.g) com.google.android.gms.wearable.t.a
                        .a(googleApiClient, dataItemUri)
                        .a();
                    if (!result2.b().isSuccess()) {
                        Log.v("overdrive",
                              String.format("Failed to connect to GoogleApiClient (error code = %d)",
                                            result.getErrorCode()));
                    }
                }
                googleApiClient.c();
            } else if (ACTION_PLAYER_STATUS.equals(action)) {
                // If extras are absent the defaults are id -1, playing true, boost false and speed
                // 1.0.
                int mediaId = intent.getIntExtra(EXTRA_MEDIA_ID, -1);
                boolean isPlaying = intent.getBooleanExtra(EXTRA_IS_PLAYING, true);
                boolean volumeBoost = intent.getBooleanExtra(EXTRA_VOLUME_BOOST, false);
                float speed = intent.getFloatExtra(EXTRA_SPEED, 1.0F);

                com.google.android.gms.common.api.p googleApiClient = new com.google.android.gms.common.api.q(this)
                    .a(com.google.android.gms.wearable.t.l).b();
                ConnectionResult connectionResult =
                    googleApiClient.a(TimeUnit.SECONDS);
                if (connectionResult.isSuccess() && googleApiClient.d()) {
                    // Nodes are looked up by the capability named in the
                    // player_status_capability_name resource; only the first node the set's
                    // iterator yields is messaged, so with several capable nodes this code does
                    // not fix which one receives it.
                    com.google.android.gms.wearable.b nodesResult =
                        (com.google.android.gms.wearable.b) com.google.android.gms.wearable.t.b
                            .a(googleApiClient, getApplicationContext().getString(R.string.player_status_capability_name)).a(TimeUnit.SECONDS);
                    if (nodesResult.b().isSuccess()) {
                        Set<com.google.android.gms.wearable.p> nodes = nodesResult.a().b();
                        if (nodes.size() > 0) {
                            com.google.android.gms.wearable.p playerNode = nodes.iterator().next();
                            // media id, playing flag, volume boost flag, speed
                            ByteBuffer dest = ByteBuffer.allocate(16);
                            // ByteBuffer is big-endian by default, so the receiver reads four
                            // 4-byte fields at offsets 0, 4, 8 and 12; e.g. id 7, playing, no
                            // boost and speed 1.0 give the ints 7, 1, 0 and then the float 1.0.
                            dest.putInt(mediaId);
                            dest.putInt(isPlaying ? 1 : 0);
                            dest.putInt(volumeBoost ? 1 : 0);
                            dest.putFloat(speed);
                            byte[] data = dest.array();
                            // The send result is not checked; the payload goes out on the
                            // /omc_start/player_action path.
                            com.google.android.gms.wearable.t.c.a(googleApiClient, playerNode.a(), "/omc_start/player_action", data);
                        }
                    }
                    googleApiClient.c();
                }
            } else if (ACTION_MESSAGE.equals(action)) {
                String message = intent.getStringExtra(EXTRA_MESSAGE);

                com.google.android.gms.common.api.p googleApiClient = new com.google.android.gms.common.api.q(this)
                    .a(com.google.android.gms.wearable.t.l).b();
                ConnectionResult connectionResult =
                    googleApiClient.a(TimeUnit.SECONDS);
                if (connectionResult.isSuccess() && googleApiClient.d()) {
                    com.google.android.gms.wearable.b nodesResult =
                        (com.google.android.gms.wearable.b) com.google.android.gms.wearable.t.b
                            .a(googleApiClient, getApplicationContext().getString(R.string.app_message_capability_name)).a(TimeUnit.SECONDS);
                    if (nodesResult.b().isSuccess()) {
                        Set<com.google.android.gms.wearable.p> nodes = nodesResult.a().b();
                        if (nodes.size() > 0) {
                            com.google.android.gms.wearable.p playerNode = nodes.iterator().next();
                            // getBytes uses the platform default charset, so the receiver must
                            // decode with the same one.
                            byte[] data = message.toString().getBytes();
                            com.google.android.gms.wearable.t.c.a(googleApiClient, playerNode.a(), "/omc_start/app_message", data);
                        }
                    }
                    googleApiClient.c();
                }
            }
        }
    }

    /**
     * Builds per-item data paths from the sequence as a string, e.g. 42 becomes
     * /omc_start/title/42.
     */
    private static String titlePath(String title) {
        return String.format("%s/%s", "/omc_start/title", title);
    }

    /**
     * Returns the cover for the wearable or null. The path is folder and fileName joined with no
     * separator, so folder needs its trailing slash, e.g. /covers/ plus a.jpg. BitmapLoader is
     * asked for a 300 by 300 center-cropped result, and any Throwable, such as a missing file, is
     * swallowed and gives null.
     */
    private Bitmap loadCoverBitmap(MediaNugget media) {
        Bitmap bmp = null;
        try {
            StringBuilder sb = new StringBuilder();
            String relativePath = media.fileName;
            sb.append(media.folder).append(relativePath);
            String bcPath = sb.toString();
            File bcFile = new File(bcPath);
            bmp = BitmapLoader.with(this).load(bcFile)
                                                                                                    .resize(300, 300)
                                                                                                    .centerCrop().get();
        } catch (Throwable t) {
        }
        return bmp;
    }
}
