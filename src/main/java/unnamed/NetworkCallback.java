/*
 * Receives one request's outcome: two identifiers, an IOException slot, response bytes and
 * headers.
 */
package unnamed;

import java.io.IOException;
import java.util.Map;

/** A callback interface. */
public interface NetworkCallback {

    void onComplete(
        String requestId,
        int myGlobalIdentifier,
        IOException e,
        byte[] receivedData,
        Map responseHeaders);
}
