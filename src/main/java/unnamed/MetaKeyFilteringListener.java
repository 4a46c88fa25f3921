/*
 * Wraps a KeyListener so that delete and forward-delete presses are first offered to
 * MetaKeyHelper. When the helper handles one, the text's meta state is adjusted and the press is
 * consumed; otherwise the wrapped listener handles it. Every other callback goes straight to the
 * wrapped listener.
 */
package unnamed;

import android.text.Editable;
import android.text.method.KeyListener;
import android.text.method.MetaKeyKeyListener;
import android.view.KeyEvent;
import android.view.View;

public final class MetaKeyFilteringListener implements KeyListener {
    public final KeyListener delegate;
    public final MetaKeyState metaKeyState;

    public final void clearMetaKeyState(View view, Editable content, int states) {
        this.delegate.clearMetaKeyState(view, content, states);
    }

    public final int getInputType() {
        return this.delegate.getInputType();
    }

    public final boolean onKeyDown(View view, Editable content, int keyCode, KeyEvent event) {
        boolean success;

        // 67 and 112 are KeyEvent.KEYCODE_DEL and KEYCODE_FORWARD_DEL; the flag passed is true
        // only for forward delete.
        switch (keyCode) {
            case 67:
                success = MetaKeyHelper.handleMetaKey(content, event, false);
                break;
            case 112:
                success = MetaKeyHelper.handleMetaKey(content, event, true);
                break;
            default:
                success = false;
        }

        if (success) {
            // Resets pressed-once meta states after the handled key, as a normal keypress would.
            MetaKeyKeyListener.adjustMetaAfterKeypress(content);
            return true;
        }

        return this.delegate.onKeyDown(view, content, keyCode, event);
    }

    public final boolean onKeyOther(View view, Editable content, KeyEvent event) {
        return this.delegate.onKeyOther(view, content, event);
    }

    public final boolean onKeyUp(View view, Editable content, int keyCode, KeyEvent event) {
        return this.delegate.onKeyUp(view, content, keyCode, event);
    }

    public MetaKeyFilteringListener(KeyListener delegate) {
        MetaKeyState state = new MetaKeyState(21);
        this.delegate = delegate;
        this.metaKeyState = state;
    }
}
