/*
 * Binder that carries a reference to the OmcService instance, so a client that receives it can
 * reach the service through the service field.
 */
package unnamed;

import android.os.Binder;

import com.brivavan.mobile.android.mediaconsole.OmcService;

public final class ServiceBinder extends Binder {
    public final OmcService service;

    public ServiceBinder(OmcService serviceInstance) {
        this.service = serviceInstance;
    }
}
