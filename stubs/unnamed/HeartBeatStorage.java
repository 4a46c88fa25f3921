// Stand-in for Firebase (not served): the local store of the heart beats that the app would
// report, in its own preferences file. Nothing is reported.
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

public final class HeartBeatStorage {
    public final SharedPreferences preferences;

    public HeartBeatStorage(Context context, String name) {
        preferences = context.getSharedPreferences("FirebaseHeartBeat" + name, Context.MODE_PRIVATE);
    }
}
