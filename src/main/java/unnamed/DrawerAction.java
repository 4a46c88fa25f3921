package unnamed;

import android.view.View;

/** The action that closes a drawer view, as MultiTypeHolder plays it. */
public interface DrawerAction {
    /** Closes the drawer unless it is locked open; false when it is no drawer or stays open. */
    boolean closeDrawerView(View view);
}
