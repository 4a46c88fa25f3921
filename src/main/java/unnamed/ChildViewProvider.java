/*
 * Abstract source of child views by index, with an attachment check.
 */
package unnamed;

import android.view.View;

public abstract class ChildViewProvider {
  public abstract boolean isAttached();

  public abstract View getChildAt(int index);
}
