/*
 * Binder stub that holds a wearable ComplicationProviderService and registers itself under the
 * IComplicationProvider descriptor, so a local queryLocalInterface returns this object.
 */
package unnamed;

import android.support.wearable.complications.ComplicationProviderService;

public final class ComplicationProviderStub extends BinderStubBase {
    public final ComplicationProviderService service;

    public ComplicationProviderStub(ComplicationProviderService base) {
        this.service = base;
        attachInterface(this, "android.support.wearable.complications.IComplicationProvider");
    }
}
