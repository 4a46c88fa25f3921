/*
 * Background service that relays watch requests to a connected node through the Wearable
 * MessageApi. The static helpers package each request into an Intent and start the service, and
 * onHandleIntent dispatches on the action on the IntentService worker thread, one Intent at a
 * time. Each handler builds a GoogleApiClient, connects with a blocking call, looks up reachable
 * nodes for a capability named in a string resource, sends one message, and then disconnects.
 * There are three message kinds: an open request whose payload is the media id as text, an 8-byte
 * player action, and an error report carried in a DataMap.
 */
package com.brivavan.mobile.android.mediaconsole.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.wearable.CapabilityApi;
import com.google.android.gms.wearable.CapabilityInfo;
import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.Node;
import com.google.android.gms.wearable.Wearable;
import com.brivavan.mobile.android.mediaconsole.R;
import com.brivavan.mobile.android.mediaconsole.WearMediaNugget;
import com.brivavan.mobile.android.omcshared.OmcPlayerAction;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.nio.ByteBuffer;
import java.util.Set;
import java.util.concurrent.TimeUnit;

public class UtilityService extends IntentService {

    private static final String TAG = UtilityService.class.getSimpleName();

    /**
     * Used for both the connect and the capability lookup, so one Intent can block the worker for
     * about 20 seconds in total.
     */
    private static final long GET_CAPABILITY_TIMEOUT_S = 10;

    /**
     * Public because the complication providers build these Intents themselves instead of calling
     * the static helpers.
     */
    public static final String ACTION_SEND_PLAYER_MESSAGE = "send_player_message";

    public static final String ACTION_START_DEVICE_ACTIVITY = "start_device_activity";

    /**
     * Private, so this action is reached only through the static sendThrowableDetailsToDevice
     * helper.
     */
    private static final String ACTION_RELAY_THROWABLE = "relay_wear_throwable";

    /**
     * Holds an OmcPlayerAction ordinal; the handler reads -1 when the extra is missing.
     */
    public static final String EXTRA_ACTION_ID = "player_button_id";

    private static final String EXTRA_START_ACTIVITY_INFO = "start_activity_info";

    public UtilityService() {
        // The class name serves as the name of the worker thread.
        super(TAG);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // A null Intent gives a null action, so no branch below matches and nothing is sent.
        String action = intent != null ? intent.getAction() : null;
        WearMediaNugget nugget = null;
        if (intent != null && intent.hasExtra("extra_medianugget")) {
            // Rebuilt through the item's CREATOR, so coverAsset and message come back null.
            nugget = (WearMediaNugget) intent.getParcelableExtra("extra_medianugget");
        }
        if (ACTION_START_DEVICE_ACTIVITY.equals(action)) {
            // The path becomes the message path on the receiving node, and the helpers pass it
            // through unchanged.
            String path = intent.getStringExtra("extra_path");
            startDeviceActivityInternal(nugget, path);
        }
        else if (ACTION_SEND_PLAYER_MESSAGE.equals(action)) {
            // A missing extra yields -1, which is still packed and sent.
            int actionId = intent.getIntExtra(EXTRA_ACTION_ID, -1);
            sendDevicePlayerMessageInternal(nugget, actionId);
        }
        else if (ACTION_RELAY_THROWABLE.equals(action)) {
            sendThrowableDetailsToDevice(intent);
        }
    }

    /**
     * Each static helper only starts the service; the network work happens later on the worker
     * thread.
     */
    public static void sendDevicePlayerMessage(Context context, WearMediaNugget nugget, OmcPlayerAction action) {
        Intent intent = new Intent(context, UtilityService.class);
        intent.setAction(UtilityService.ACTION_SEND_PLAYER_MESSAGE);
        intent.putExtra("extra_medianugget", nugget);
        intent.putExtra(UtilityService.EXTRA_ACTION_ID, action.ordinal());
        context.startService(intent);
    }

    public static void sendThrowableDetailsToDevice(Context context, Throwable error) {
        Intent intent = new Intent(context, UtilityService.class);
        intent.setAction(UtilityService.ACTION_RELAY_THROWABLE);
        // A Throwable is Serializable, so it is stored as a serializable extra and read back with
        // getSerializableExtra.
        intent.putExtra("extra_throwable", error);
        context.startService(intent);
    }

    public static void startDeviceActivity(Context context, WearMediaNugget nugget, String path) {
        Intent sendIntent = new Intent(context, UtilityService.class);
        sendIntent.setAction(UtilityService.ACTION_START_DEVICE_ACTIVITY);
        sendIntent.putExtra("extra_medianugget", nugget);
        sendIntent.putExtra("extra_path", path);
        context.startService(sendIntent);
    }

    private void startDeviceActivityInternal(WearMediaNugget nugget, String path) {
        GoogleApiClient client = new GoogleApiClient.Builder(this)
                .addApi(Wearable.API)
                .build();
        // A blocking call, which is acceptable here only because onHandleIntent runs off the main
        // thread; a failed connect sends nothing and logs nothing.
        ConnectionResult result = client.blockingConnect(GET_CAPABILITY_TIMEOUT_S, TimeUnit.SECONDS);

        if (result.isSuccess() && client.isConnected()) {
            // Only nodes that advertise the play-title capability and are currently reachable are
            // candidates.
            CapabilityApi.GetCapabilityResult capabilityResult = Wearable.CapabilityApi
                    .getCapability(client, getApplicationContext().getString(R.string.play_title_capability_name),
                            CapabilityApi.FILTER_REACHABLE)
                    .await(GET_CAPABILITY_TIMEOUT_S, TimeUnit.SECONDS);
            if (capabilityResult.getStatus().isSuccess()) {
                CapabilityInfo capabilityInfo = capabilityResult.getCapability();
                Set<Node> connectedNodes = capabilityInfo.getNodes();
                for (Node node : connectedNodes) {
                    String name = node.getId();
                    // The payload is the media id in decimal text, so id 42 is sent as the bytes
                    // of "42"; without an item the payload is empty.
                    String id = nugget != null ? String.valueOf(nugget.mediaId) : "";
                    // Without an item the first reachable node is used; with an item only the node
                    // matching nodeId receives the message, and if none matches nothing is sent.
                    if (nugget == null || name.equals(nugget.nodeId)) {
                        Wearable.MessageApi.sendMessage(client, name, path, id.getBytes());
                        break;
                    }
                }
            } else {
                Log.e(TAG, "startDeviceActivityInternal() Failed to get capabilities, "
                        + "status: " + capabilityResult.getStatus().getStatusMessage());
            }
            // Disconnects only on the path where the connect succeeded.
            client.disconnect();
        }
    }

    private void sendDevicePlayerMessageInternal(WearMediaNugget nugget, int buttonId) {
        // A null item sends nothing, because the target node comes from its nodeId.
        if (nugget != null) {
            GoogleApiClient client = new GoogleApiClient.Builder(this)
                    .addApi(Wearable.API)
                    .build();
            ConnectionResult result = client.blockingConnect(GET_CAPABILITY_TIMEOUT_S, TimeUnit.SECONDS);

            if (result.isSuccess() && client.isConnected()) {
                CapabilityApi.GetCapabilityResult capabilityResult = Wearable.CapabilityApi
                        .getCapability(client, getApplicationContext().getString(R.string.player_action_capability_name),
                                CapabilityApi.FILTER_REACHABLE)
                        .await(GET_CAPABILITY_TIMEOUT_S, TimeUnit.SECONDS);
                if (capabilityResult.getStatus().isSuccess()) {
                    CapabilityInfo capabilityInfo = capabilityResult.getCapability();
                    Set<Node> connectedNodes = capabilityInfo.getNodes();
                    for (Node node : connectedNodes) {
                        String name = node.getId();
                        if (name.equals(nugget.nodeId)) {
                            // The default big-endian order packs the media id followed by the
                            // button id; mediaId 42 and buttonId 3 give 00 00 00 2A 00 00 00 03.
                            ByteBuffer buff = ByteBuffer.allocate(8);
                            buff.putInt(nugget.mediaId);
                            buff.putInt(buttonId);
                            byte[] bytes = buff.array();
                            Wearable.MessageApi.sendMessage(client, name,
                                    "/omc_start/player_action",
                                    bytes);
                            break;
                        }
                    }
                } else {
                    Log.e(TAG, "startDeviceActivityInternal() Failed to get capabilities, "
                            + "status: " + capabilityResult.getStatus().getStatusMessage());
                }
                client.disconnect();
            }
        }
    }

    private void sendThrowableDetailsToDevice(Intent intent) {
        // Without the throwable extra the method returns without connecting.
        if(intent.hasExtra("extra_throwable")) {
            GoogleApiClient client = new GoogleApiClient.Builder(this)
                    .addApi(Wearable.API)
                    .build();
            ConnectionResult result = client.blockingConnect(GET_CAPABILITY_TIMEOUT_S, TimeUnit.SECONDS);

            if (result.isSuccess() && client.isConnected()) {
                CapabilityApi.GetCapabilityResult capabilityResult = Wearable.CapabilityApi
                        .getCapability(client, getApplicationContext().getString(R.string.player_action_capability_name),
                                CapabilityApi.FILTER_REACHABLE)
                        .await(GET_CAPABILITY_TIMEOUT_S, TimeUnit.SECONDS);
                if (capabilityResult.getStatus().isSuccess()) {
                    CapabilityInfo capabilityInfo = capabilityResult.getCapability();
                    Set<Node> connectedNodes = capabilityInfo.getNodes();
                    // Only one node receives the report: the first one the Set iterator yields,
                    // whose order is not defined.
                    if (connectedNodes.size() > 0) {
                        //Send client details for stack trace
                        ByteArrayOutputStream baos = new ByteArrayOutputStream();
                        ObjectOutputStream oos = null;
                        try {
                            Node node = connectedNodes.iterator().next();
                            oos = new ObjectOutputStream(baos);
                            // Standard Java serialization turns the throwable into bytes, and
                            // those bytes are nested inside the DataMap.
                            oos.writeObject(intent.getSerializableExtra("extra_throwable"));
                            byte[] data = baos.toByteArray();
                            // Device details from Build are sent with the trace so the receiver
                            // can tell which watch failed.
                            DataMap device = new DataMap();
                            device.putString("extra_board", Build.BOARD);
                            device.putString("extra_fingerprint", Build.FINGERPRINT);
                            device.putString("extra_model", Build.MODEL);
                            device.putString("extra_mfr", Build.MANUFACTURER);
                            device.putString("extra_product", Build.PRODUCT);
                            device.putByteArray("extra_throwable", data);
                            Wearable.MessageApi.sendMessage(client, node.getId(),
                                    "/omc_start/error",
                                    device.toByteArray());

                        } catch (Exception ex) {
                            // Any failure while serializing or sending is logged, and the client
                            // is still disconnected afterwards.
                            Log.e(TAG, "sendExceptionDetailstoDevice() Failed to send throwable details", ex);
                        } finally {
                            // Streams are closed in finally so a failed send still releases them.
                            // Close errors are ignored.
                            if (oos != null) {
                                try {
                                    oos.close();
                                } catch (IOException ex) { //silent
                                }
                            }
                            try {
                                baos.close();
                            } catch (IOException ex) { //silent
                            }
                        }
                    }
                } else {
                    Log.e(TAG, "sendExceptionDetailstoDevice() Failed to get capabilities, "
                            + "status: " + capabilityResult.getStatus().getStatusMessage());
                }
                client.disconnect();
            }
        }
    }

}
