/*
 * Implements the platform listener for key events that no view consumed; its callback never
 * returns a handled flag.
 */
package unnamed;

import android.view.KeyEvent;
import android.view.View;

public final class UnhandledKeyHandler implements View.OnUnhandledKeyEventListener {
    @Override // android.view.View.OnUnhandledKeyEventListener
    public final boolean onUnhandledKeyEvent(View view, KeyEvent event) {
        // Always throws a NullPointerException.
        throw null;
    }
}
