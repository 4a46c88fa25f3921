/*
 * Final subclass of FragmentSubscription that adds nothing and passes both constructor arguments
 * straight to it.
 */
package unnamed;

import androidx.fragment.app.Fragment;

public final class FragmentBinding extends FragmentSubscription {
    public FragmentBinding(Fragment fragment, String str) {
        super(fragment, str);
    }
}
