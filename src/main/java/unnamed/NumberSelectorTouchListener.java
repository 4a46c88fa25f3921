/*
 * Clears one NumberSelector flag when a touch ends: mode 0 clears pressed, any other mode clears
 * repeatEnabled, both on action 1, MotionEvent.ACTION_UP.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.brivavan.mobile.android.mediaconsole.NumberSelector;

public final class NumberSelectorTouchListener implements View.OnTouchListener {
  public final NumberSelector selector;
  public final int mode;

  public NumberSelectorTouchListener(NumberSelector numberSelector, int i) {
    this.mode = i;
    this.selector = numberSelector;
  }

  @Override // android.view.View.OnTouchListener
  public final boolean onTouch(View view, MotionEvent motionEvent) {
    switch (this.mode) {
      case 0:
        if (motionEvent.getAction() == 1 && this.selector.pressed) {
          this.selector.pressed = false;
        }
        // The listener always returns false and never consumes the event, so the view's own touch
        // handling still runs.
        return false;
      default:
        if (motionEvent.getAction() == 1 && this.selector.repeatEnabled) {
          this.selector.repeatEnabled = false;
        }
        return false;
    }
  }
}
