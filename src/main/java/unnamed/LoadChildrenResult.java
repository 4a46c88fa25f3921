package unnamed;

import android.os.Bundle;

/**
 * A pending answer to a browser's child load: whose service it is, which parent, the platform
 * result it completes, the browser's options and the flags of the answer (1: sent).
 */
public final class LoadChildrenResult {
    public final Object service;
    public final String parentId;
    public final Object result;
    public final Bundle options;
    public int flags;

    public LoadChildrenResult(Object service, String parentId, Object result, Bundle options) {
        this.service = service;
        this.parentId = parentId;
        this.result = result;
        this.options = options;
    }
}
