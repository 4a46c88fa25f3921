// Stand-in for the analytics worker of Play services (not served): it holds the application
// context that the analytics components check their setup against.
package unnamed;

import android.content.Context;

public final class JobWorker {
    public final Context context;

    public JobWorker(Context context) {
        this.context = context.getApplicationContext();
    }
}
