package unnamed;

import android.os.RemoteException;

import com.google.android.gms.measurement.internal.zzq;

/**
 * Stand-in for the analytics service of Play services (not served): what MultiTaskRunnable asks
 * of it. Nothing implements it here, so the client never has a service and drops its calls.
 */
public interface MeasurementService {
    Object getAllUserProperties(zzq appMetadata, boolean includeInternal) throws RemoteException;
}
