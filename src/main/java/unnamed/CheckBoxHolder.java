package unnamed;

import com.google.android.material.checkbox.MaterialCheckBox;

/**
 * The checkbox whose button drawable CheckBoxTintCallback keeps tinted.
 */
public final class CheckBoxHolder {
    public final MaterialCheckBox checkBox;

    public CheckBoxHolder(MaterialCheckBox checkBox) {
        this.checkBox = checkBox;
    }
}
