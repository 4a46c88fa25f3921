package unnamed;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Checkable;

/**
 * The dropdown end icon of a text field: the text view whose popup it opens, the icon, whether
 * the popup needs showing again, when it last closed, and whether the icon shows it open.
 */
public class AnimatedView {
    public AutoCompleteTextView autoCompleteTextView;
    public View iconView;
    public boolean popupDirty;
    public long popupClosedAt;
    public boolean checked;

    /** The icon follows the popup: checked while open, unchecked once it closes. */
    public void setChecked(boolean checked) {
        if (this.checked != checked) {
            this.checked = checked;
            if (iconView instanceof Checkable) {
                ((Checkable) iconView).setChecked(checked);
            }
        }
    }
}
