// Stand-in for Firebase (not served): the local store of the app's data-collection setting, in
// its own preferences file. Nothing is collected or sent.
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

public final class DataCollectionStorage {
    public final SharedPreferences preferences;

    public DataCollectionStorage(Context context, String name) {
        preferences = context.getSharedPreferences("com.google.firebase.common.prefs:" + name, Context.MODE_PRIVATE);
    }
}
