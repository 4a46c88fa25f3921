package unnamed;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Stand-in for the measurement core of Play services (not served). It keeps events, user and
 * conditional properties and listeners in memory and sends nothing.
 */
public final class MeasurementCore {
    public final String appInstanceId = UUID.randomUUID().toString();
    public final AtomicLong nextEventId = new AtomicLong(System.currentTimeMillis());
    public final List<ConditionalPropertyData> conditionalProperties = new ArrayList<>();
    public final Map<String, Object> userProperties = new HashMap<>();
    public final List<Bundle> events = new ArrayList<>();
    public final List<MeasurementListener> listeners = new ArrayList<>();
    public final List<String> adUnitExposures = new ArrayList<>();
    public Bundle consentDefaults;
    public String currentScreenName;
    public String currentScreenClass;

    public synchronized void setConditionalProperty(ConditionalPropertyData event) {
        conditionalProperties.add(event);
    }

    public String getAppInstanceId() {
        return appInstanceId;
    }

    /** The conditional properties of the given origin (all when null) and name (all when null). */
    public synchronized List getConditionalProperties(String packageName, String conditionId) {
        List<ConditionalPropertyData> result = new ArrayList<>();
        for (ConditionalPropertyData property : conditionalProperties) {
            if ((packageName == null || packageName.equals(property.fields.getString("origin")))
                    && (conditionId == null || conditionId.equals(property.fields.getString("name")))) {
                result.add(property);
            }
        }
        return result;
    }

    /** No Google app id is configured. */
    public String getGmpAppId() {
        return null;
    }

    /** User properties are kept under "origin/name"; null filters match everything. */
    public synchronized Map getUserProperties(String packageName, String conditionId, boolean includeInternal) {
        Map<String, Object> result = new HashMap<>();
        for (Map.Entry<String, Object> entry : userProperties.entrySet()) {
            String[] key = entry.getKey().split("/", 2);
            boolean internal = key[1].startsWith("_");
            if ((packageName == null || packageName.equals(key[0])) && (conditionId == null || conditionId.equals(key[1])) && (includeInternal || !internal)) {
                result.put(key[1], entry.getValue());
            }
        }
        return result;
    }

    public long generateEventId() {
        return nextEventId.incrementAndGet();
    }

    public synchronized void setConsentDefaults(Bundle bundle) {
        consentDefaults = bundle;
    }

    public void logEvent(String origin, String name, Bundle params) {
        logEventInternal(generateEventId(), params, name, origin);
    }

    public void logEventInternal(long eventId, Bundle params, String name, String origin) {
        Bundle event = new Bundle();
        event.putLong("id", eventId);
        event.putString("name", name);
        event.putString("origin", origin);
        event.putBundle("params", params);
        List<MeasurementListener> toTell;
        synchronized (this) {
            events.add(event);
            toTell = new ArrayList<>(listeners);
        }
        for (MeasurementListener listener : toTell) {
            listener.onEvent(origin, name, params, System.currentTimeMillis());
        }
    }

    public synchronized void registerListener(MeasurementListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /** Removes the listeners whose class is named name. */
    public synchronized void unregisterListener(String name) {
        for (int i = listeners.size() - 1; i >= 0; i--) {
            if (listeners.get(i).getClass().getName().equals(name)) {
                listeners.remove(i);
            }
        }
    }

    public synchronized void beginAdUnitExposure(String adUnitId) {
        adUnitExposures.add(adUnitId);
    }

    /** Sets origin's property name to the bundle's "value"; a null value clears it. */
    public synchronized void setUserProperty(String origin, String name, Bundle value) {
        Object v = value == null ? null : value.get("value");
        if (v == null) {
            userProperties.remove(origin + "/" + name);
        } else {
            userProperties.put(origin + "/" + name, v);
        }
    }

    /** The limit on user properties per origin. */
    public int getMaxUserProperties(String origin) {
        return 25;
    }

    public synchronized String getCurrentScreenName() {
        return currentScreenName;
    }

    public synchronized String getCurrentScreenClass() {
        return currentScreenClass;
    }
}
