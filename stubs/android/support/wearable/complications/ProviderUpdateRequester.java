// Stand-in for the wearable support library (not served): asks for fresh data of a provider's
// complications, by starting the provider with ACTION_COMPLICATION_UPDATE_REQUEST (see
// ComplicationProviderService).
package android.support.wearable.complications;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

public class ProviderUpdateRequester {
    private final Context context;
    private final ComponentName provider;

    public ProviderUpdateRequester(Context context, ComponentName provider) {
        this.context = context;
        this.provider = provider;
    }

    public void requestUpdate(int... complicationIds) {
        context.startService(new Intent(ComplicationProviderService.ACTION_COMPLICATION_UPDATE_REQUEST)
                .setComponent(provider)
                .putExtra(ComplicationProviderService.EXTRA_COMPLICATION_IDS, complicationIds));
    }
}
