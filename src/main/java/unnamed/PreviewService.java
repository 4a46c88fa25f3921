/*
 * Binder interface with three preview calls that take service wrappers. initialize and
 * previewIntent also take options and a callback.
 */
package unnamed;

import android.content.Intent;
import android.os.IInterface;

public abstract interface PreviewService
        extends IInterface {
    public abstract void initialize(ServiceInterface wrapper, PreviewOptions options, PreviewCallback callback);

    public abstract void preview(Intent intent, ServiceInterface wrapper);

    public abstract void previewIntent(Intent intent, ServiceInterface firstWrapper, ServiceInterface secondWrapper, PreviewOptions options, PreviewCallback callback);
}
