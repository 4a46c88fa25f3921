// Stand-in for the wearable support library (not served): the complication provider info service
// interface (IProviderInfoService), under the renamed internal name that OmcServiceConnection uses.
package unnamed;

import android.os.IInterface;

public interface ProviderInfoStub extends IInterface {
}
