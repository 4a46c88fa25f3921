package unnamed;

import android.content.res.ColorStateList;
import android.graphics.drawable.Animatable2;
import android.graphics.drawable.Drawable;

import androidx.core.graphics.drawable.DrawableCompat;
import com.google.android.material.checkbox.MaterialCheckBox;

/**
 * Keeps a checkbox drawable's tint in step with the checkbox while its animation runs.
 */
public final class CheckBoxTintCallback extends Animatable2.AnimationCallback {

    public final CheckBoxHolder checkBoxHolder;

    public CheckBoxTintCallback(CheckBoxHolder holder) {
        checkBoxHolder = holder;
    }

    @Override
    public final void onAnimationEnd(Drawable drawable) {
        // At the end the whole list is reapplied, so later state changes pick their own color.
        MaterialCheckBox checkbox = checkBoxHolder.checkBox;
        ColorStateList tint = checkbox.getButtonTintList();
        if (tint != null) DrawableCompat.setTintList(drawable, tint);
    }

    @Override
    public final void onAnimationStart(Drawable drawable) {
        // At the start the drawable gets the single color for the checkbox's drawable state, or
        // the list's default color. A null tint list leaves the drawable untouched.
        MaterialCheckBox checkbox = checkBoxHolder.checkBox;
        ColorStateList tint = checkbox.getButtonTintList();
        if (tint != null)
            DrawableCompat.setTint(drawable, tint.getColorForState(checkbox.getDrawableState(), tint.getDefaultColor()));
    }
}
