/*
 * Declares a binder interface whose DESCRIPTOR is built at class load by replacing each '$' with
 * '.'.
 */
package unnamed;

import android.os.IInterface;

public interface IEngagementSignalsCallback extends IInterface {

    public static final String DESCRIPTOR = "android$support$customtabs$IEngagementSignalsCallback".replace('$', '.');
}
