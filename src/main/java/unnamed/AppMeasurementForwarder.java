/*
 * Implements the MeasurementProxy contract by passing each call straight to one MeasurementCore
 * given at construction. Arguments and return values go through unchanged, so behaviour, threading
 * and error handling are those of the core. Only getAllUserProperties adds anything of its own, by
 * filling in fixed arguments for a broader query.
 */
package unnamed;

import android.os.Bundle;

import java.util.List;
import java.util.Map;

public final class AppMeasurementForwarder extends MeasurementProxy {
    /**
     * Receives every call. It is not checked for null, so a null core fails on the first forwarded
     * call rather than at construction.
     */
    public final MeasurementCore delegate;

    public AppMeasurementForwarder(MeasurementCore core) {
        this.delegate = core;
    }

    @Override
    public final void setConditionalProperty(ConditionalPropertyData event) {
        this.delegate.setConditionalProperty(event);
    }

    @Override
    public final String getAppInstanceId() {
        return this.delegate.getAppInstanceId();
    }

    @Override
    public final List getConditionalProperties(String packageName, String conditionId) {
        return this.delegate.getConditionalProperties(packageName, conditionId);
    }

    @Override
    public final String getGmpAppId() {
        return this.delegate.getGmpAppId();
    }

    @Override
    public final Map getUserProperties(String packageName, String conditionId, boolean includeInternal) {
        return this.delegate.getUserProperties(packageName, conditionId, includeInternal);
    }

    @Override
    public final long generateEventId() {
        return this.delegate.generateEventId();
    }

    @Override
    public final void setConsentDefaults(Bundle bundle) {
        this.delegate.setConsentDefaults(bundle);
    }

    @Override
    public final void logEvent(String transportTarget, String pkg, Bundle data) {
        this.delegate.logEvent(transportTarget, pkg, data);
    }

    @Override
    public final void registerListener(MeasurementListener listener) {
        // Registration takes a listener object, but unregisterListener takes a String. Callers
        // must therefore remove a listener by that key, not by passing the listener instance.
        this.delegate.registerListener(listener);
    }

    @Override
    public final void beginAdUnitExposure(String eventType) {
        this.delegate.beginAdUnitExposure(eventType);
    }

    @Override
    public final void setUserProperty(String destination, String sourcePackage, Bundle mtuPayload) {
        this.delegate.setUserProperty(destination, sourcePackage, mtuPayload);
    }

    @Override
    public final void unregisterListener(String eventType) {
        this.delegate.unregisterListener(eventType);
    }

    @Override
    public final int getMaxUserProperties(String transportTarget) {
        return this.delegate.getMaxUserProperties(transportTarget);
    }

    @Override
    public final String getCurrentScreenName() {
        return this.delegate.getCurrentScreenName();
    }

    @Override
    public final String getCurrentScreenClass() {
        return this.delegate.getCurrentScreenClass();
    }

    @Override
    public final void logEventInternal(long eventId, Bundle params, String name, String origin) {
        this.delegate.logEventInternal(eventId, params, name, origin);
    }

    @Override
    public final Map getAllUserProperties() {
        // Passes null for both the packageName and conditionId filters and true for
        // includeInternal. The result is whatever the core returns for an unfiltered query that
        // includes internal properties.
        return this.delegate.getUserProperties(null, null, true);
    }
}
