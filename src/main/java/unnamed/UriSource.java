/*
 * Interface for any object that can supply a Uri.
 */
package unnamed;

import android.net.Uri;

public interface UriSource {
    Uri getUri();
}
