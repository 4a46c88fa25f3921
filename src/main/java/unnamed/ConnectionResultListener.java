/*
 * Extends ConnectionObserver with one callback that receives a ConnectionResult, an AccountInfo
 * and a boolean flag.
 */
package unnamed;

import com.google.android.gms.common.ConnectionResult;

public interface ConnectionResultListener extends ConnectionObserver
{
    /**
     * Reports a failed connection.
     */
    void onConnectionResult(ConnectionResult result, AccountInfo accountInfo, boolean resultThreadIsStale);
}
