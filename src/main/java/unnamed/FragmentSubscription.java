package unnamed;

import androidx.fragment.app.Fragment;

/**
 * A problem found with a fragment: the fragment it concerns and a message.
 */
public abstract class FragmentSubscription extends RuntimeException {
    public final Fragment fragment;

    public FragmentSubscription(Fragment fragment, String message) {
        super(message);
        this.fragment = fragment;
    }
}
