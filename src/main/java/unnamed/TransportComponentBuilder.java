// Stand-in for a data transport internal (not served): builds the TransportComponent for an
// application context.
package unnamed;

import android.content.Context;

public final class TransportComponentBuilder {
    public Context applicationContext;

    public TransportComponent build() {
        if (applicationContext == null) {
            throw new IllegalStateException("applicationContext must be set");
        }
        return new TransportComponent(applicationContext);
    }
}
