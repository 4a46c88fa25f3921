// Stand-in for Google Play services (not served): a call made through an ApiClient and its result,
// under the renamed internal name that ImportTask and ConnectionManager use.
package unnamed;

import java.util.concurrent.TimeUnit;

public abstract class PendingApiCall {
    protected final ApiClient client;
    Object result;

    protected PendingApiCall(ApiClient client) {
        this.client = client;
    }

    /** Called before the call is handed on; the in-process calls need nothing here. */
    public void prepare() {
    }

    /** Makes the call on the data layer and gives its result. */
    protected abstract Object run();

    public Object await() {
        return result;
    }

    public Object awaitFor(TimeUnit unit) {
        return result;
    }
}
