// Stand-in for Firebase Crashlytics (not served): records reported exceptions in the local log and
// sends nothing.
package unnamed;

import android.util.Log;

public final class CrashReporter {
    public void recordException(Throwable throwable) {
        Log.e("CrashReporter", "recorded", throwable);
    }
}
