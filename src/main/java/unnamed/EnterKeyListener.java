/*
 * Runs the owning fragment's search when Enter is released.
 */
package unnamed;

import android.view.KeyEvent;
import android.view.View;

public final class EnterKeyListener implements View.OnKeyListener {

    public final LibrarySearchFragment owner;

    public EnterKeyListener(LibrarySearchFragment owner) {
        this.owner = owner;
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        // Only the key-up of Enter is consumed, so one press searches once. The key-down and all
        // other keys return false and keep their default handling.
        if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
            LibrarySearchFragment.performSearch(owner);
            return true;
        }
        return false;
    }
}
