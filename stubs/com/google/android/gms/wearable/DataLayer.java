// Stand-in for the Play services wearable data layer (not served): the network of this one process.
// The phone part and the watch part of the program both run here, as two nodes: a caller is on the
// watch when it is one of the wearable support library's components (a WearableActivity or a
// ComplicationProviderService, or a client made from one), else on the phone. Data items are kept by
// uri (wear://<node>/<path>) and each put or delete is handed as a data event to every data listener
// and to the WearableListenerServices of the manifest; a message goes to the listeners of the node
// it is sent to. A node is reachable once its part runs: once it has put a data item or registered a
// listener; capability listeners hear when a node that advertises their capability becomes so.
// Callbacks run on the main thread, as the library's do.
package com.google.android.gms.wearable;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.support.wearable.activity.WearableActivity;
import android.support.wearable.complications.ComplicationProviderService;
import android.util.Log;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.wearable.internal.zzgp;
import com.google.android.gms.wearable.internal.zzhg;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class DataLayer {
    static final String PHONE = "phone";
    static final String WATCH = "watch";
    /**
     * The program ships both parts from one source set, so android_wear_capabilities lists the
     * capabilities of both: the watch part advertises these (the phone part asks for them), the
     * phone part the others.
     */
    private static final List<String> WATCH_CAPABILITIES = Arrays.asList("player_status", "app_message");
    private static DataLayer current;

    private final Context app;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final Map<String, List<String>> capabilities = new HashMap<>();
    private final Set<String> reachable = new HashSet<>();
    private final Map<String, DataItem> items = new LinkedHashMap<>();
    private final List<Object[]> listeners = new ArrayList<>(); // {listener, node, capability or null, its client's listener type}
    private final Map<String, WearableListenerService> services = new HashMap<>();
    private int requestId;

    private DataLayer(Context app) {
        this.app = app;
        capabilities.put(PHONE, new ArrayList<>());
        capabilities.put(WATCH, new ArrayList<>());
        int id = app.getResources().getIdentifier("android_wear_capabilities", "array", app.getPackageName());
        for (String name : id == 0 ? new String[0] : app.getResources().getStringArray(id)) {
            capabilities.get(WATCH_CAPABILITIES.contains(name) ? WATCH : PHONE).add(name);
        }
    }

    /** One network per application (each Robolectric test has its own). */
    static synchronized DataLayer get(Context context) {
        Context application = context.getApplicationContext();
        if (current == null || current.app != application) {
            current = new DataLayer(application);
        }
        return current;
    }

    static DataLayer get(com.google.android.gms.common.api.p client) {
        return get(((GoogleApiClient) client).getContext());
    }

    static String nodeOf(Context context) {
        return context instanceof WearableActivity || context instanceof ComplicationProviderService ? WATCH : PHONE;
    }

    static String nodeOf(com.google.android.gms.common.api.p client) {
        return nodeOf(((GoogleApiClient) client).getContext());
    }

    static Node node(String id) {
        return new zzhg(id, PHONE.equals(id) ? "Phone" : "Watch");
    }

    synchronized CapabilityInfo capability(String name, boolean reachableOnly) {
        Set<Node> found = new HashSet<>();
        for (Map.Entry<String, List<String>> entry : capabilities.entrySet()) {
            if (entry.getValue().contains(name) && (!reachableOnly || reachable.contains(entry.getKey()))) {
                found.add(node(entry.getKey()));
            }
        }
        Set<Node> nodes = Collections.unmodifiableSet(found);
        return new CapabilityInfo() {
            public String getName() { return name; }
            public Set<Node> getNodes() { return nodes; }
        };
    }

    /** One object may listen on several clients; each registration hears only its own client's callbacks. */
    synchronized void addListener(Object listener, String node, String capability, Class<?> type) {
        listeners.add(new Object[]{listener, node, capability, type});
        join(node);
    }

    synchronized boolean removeListener(Object listener, Class<?> type) {
        return listeners.removeIf(entry -> entry[0] == listener && entry[3] == type);
    }

    private void join(String node) {
        if (reachable.add(node)) {
            for (String name : capabilities.get(node)) {
                CapabilityInfo info = capability(name, true);
                for (Object[] entry : new ArrayList<>(listeners)) {
                    if (name.equals(entry[2]) && entry[3] == CapabilityClient.OnCapabilityChangedListener.class) {
                        main.post(() -> ((CapabilityClient.OnCapabilityChangedListener) entry[0]).onCapabilityChanged(info));
                    }
                }
            }
        }
    }

    synchronized DataItem put(String node, PutDataRequest request) {
        Uri uri = new Uri.Builder().scheme("wear").authority(node).path(request.path).build();
        DataItem item = item(uri, request.data);
        items.put(uri.toString(), item);
        join(node);
        dataChanged(DataEvent.TYPE_CHANGED, item);
        return item;
    }

    /** A uri without a node deletes the path on every node. */
    synchronized int delete(Uri uri) {
        int deleted = 0;
        for (DataItem item : new ArrayList<>(items.values())) {
            Uri stored = item.getUri();
            if (stored.getPath().equals(uri.getPath()) && (uri.getAuthority() == null || uri.getAuthority().equals(stored.getAuthority()))) {
                items.remove(stored.toString());
                dataChanged(DataEvent.TYPE_DELETED, item(stored, null));
                deleted++;
            }
        }
        return deleted;
    }

    synchronized List<DataItem> items(Uri uri) {
        List<DataItem> found = new ArrayList<>();
        for (DataItem item : items.values()) {
            if (uri == null || item.getUri().equals(uri)) {
                found.add(item);
            }
        }
        return found;
    }

    private void dataChanged(int type, DataItem item) {
        DataEvent event = new DataEvent() {
            public int getType() { return type; }
            public DataItem getDataItem() { return item; }
        };
        for (Object[] entry : listeners) {
            if (entry[3] == DataClient.OnDataChangedListener.class) {
                DataClient.OnDataChangedListener listener = (DataClient.OnDataChangedListener) entry[0];
                main.post(() -> listener.onDataChanged(new DataEventBuffer(Collections.singletonList(event))));
            }
        }
        main.post(() -> {
            for (WearableListenerService service : services("com.google.android.gms.wearable.DATA_CHANGED", item.getUri())) {
                service.onDataChanged(new DataEventBuffer(Collections.singletonList(event)));
            }
        });
    }

    synchronized int send(String target, String path, byte[] data) {
        int id = ++requestId;
        // there are two nodes, so a message comes from the node it is not sent to
        String source = PHONE.equals(target) ? WATCH : PHONE;
        MessageEvent event = new zzgp(id, path, data, source);
        for (Object[] entry : listeners) {
            if (entry[3] == MessageClient.OnMessageReceivedListener.class && target.equals(entry[1])) {
                MessageClient.OnMessageReceivedListener listener = (MessageClient.OnMessageReceivedListener) entry[0];
                main.post(() -> listener.onMessageReceived(event));
            }
        }
        Uri uri = new Uri.Builder().scheme("wear").authority(target).path(path).build();
        main.post(() -> {
            for (WearableListenerService service : services("com.google.android.gms.wearable.MESSAGE_RECEIVED", uri)) {
                if (target.equals(nodeOf(service))) {
                    service.onMessageReceived(event);
                }
            }
        });
        return id;
    }

    /** The manifest's listener services for the action and uri, started in this process. */
    private List<WearableListenerService> services(String action, Uri uri) {
        List<WearableListenerService> found = new ArrayList<>();
        Intent intent = new Intent(action, uri).setPackage(app.getPackageName());
        for (ResolveInfo info : app.getPackageManager().queryIntentServices(intent, 0)) {
            String name = info.serviceInfo.name;
            try {
                if (!services.containsKey(name)) {
                    WearableListenerService service = (WearableListenerService) Class.forName(name).getDeclaredConstructor().newInstance();
                    service.start(app);
                    services.put(name, service);
                }
                found.add(services.get(name));
            } catch (ReflectiveOperationException | ClassCastException e) {
                Log.w("DataLayer", "listener service " + name + " is not in this build: " + e);
            }
        }
        return found;
    }

    private static DataItem item(Uri uri, byte[] data) {
        return new DataItem() {
            public Uri getUri() { return uri; }
            public byte[] getData() { return data; }
        };
    }
}
