// Stand-in for a Play services internal (not served): the content Uri under which the measurement
// flags are read. Nothing serves it here, so every flag keeps its default.
package unnamed;

import android.net.Uri;

public final class UriProvider {
    private UriProvider() {
    }

    public static Uri getUri() {
        return Uri.parse("content://flags.example/measurement");
    }
}
