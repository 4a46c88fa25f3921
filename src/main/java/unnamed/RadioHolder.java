/*
 * Holds one RadioButton reference so callers can keep it alongside a view.
 */
package unnamed;

import android.widget.RadioButton;

public final class RadioHolder {
    public RadioButton radioButton;
}
