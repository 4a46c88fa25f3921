package unnamed;

import android.os.Bundle;

import java.util.List;
import java.util.Map;

/**
 * Stand-in for the measurement API of Play services (not served): the calls an app makes on the
 * measurement SDK.
 */
public abstract class MeasurementProxy {
    public abstract void setConditionalProperty(ConditionalPropertyData event);

    public abstract String getAppInstanceId();

    public abstract List getConditionalProperties(String packageName, String conditionId);

    public abstract String getGmpAppId();

    public abstract Map getUserProperties(String packageName, String conditionId, boolean includeInternal);

    public abstract long generateEventId();

    public abstract void setConsentDefaults(Bundle bundle);

    public abstract void logEvent(String origin, String name, Bundle params);

    public abstract void registerListener(MeasurementListener listener);

    public abstract void beginAdUnitExposure(String adUnitId);

    public abstract void setUserProperty(String origin, String name, Bundle value);

    public abstract void unregisterListener(String name);

    public abstract int getMaxUserProperties(String origin);

    public abstract String getCurrentScreenName();

    public abstract String getCurrentScreenClass();

    public abstract void logEventInternal(long eventId, Bundle params, String name, String origin);

    public abstract Map getAllUserProperties();
}
