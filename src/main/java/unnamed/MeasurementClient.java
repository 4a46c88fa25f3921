package unnamed;

import com.google.android.gms.measurement.internal.zzac;
import com.google.android.gms.measurement.internal.zzaw;
import com.google.android.gms.measurement.internal.zzlc;
import com.google.android.gms.measurement.internal.zzq;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the analytics library's service client (Play services is not served). Nothing
 * connects it, so service stays null and MultiTaskRunnable drops what it would send; a dispatch
 * only records the value locally and sends nothing.
 */
public final class MeasurementClient {
    public MeasurementService service;
    public final Object host = new MeasurementHost();
    public final List<Object> dispatched = new ArrayList<>();
    public long lastActive;

    public void dispatch(MeasurementService service, zzaw event, zzq appMetadata) {
        dispatched.add(event);
    }

    public void dispatch(MeasurementService service, zzac property, zzq appMetadata) {
        dispatched.add(property);
    }

    public void dispatch(MeasurementService service, zzlc property, zzq appMetadata) {
        dispatched.add(property);
    }

    public void markActive() {
        lastActive = System.currentTimeMillis();
    }
}
