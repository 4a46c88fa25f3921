/*
 * Holds a `MaterialButton`'s styling state and finds, inside its `RippleDrawable`, the shape
 * drawables that must follow the button's `ShapeAppearanceModel`. Layer 0 of the ripple must be an
 * `InsetDrawable` that wraps a `LayerDrawable` whose first two layers are
 * `MaterialShapeDrawable`s. A shapeable mask sits at layer 1 or layer 2. `setShapeAppearance`
 * stores the model and then pushes it to each of those drawables that currently exists.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.RippleDrawable;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.shape.MaterialShapeDrawable;
import com.google.android.material.shape.ShapeAppearanceModel;
import com.google.android.material.shape.Shapeable;

public final class MaterialButtonHelper {

	public int cornerRadius;
	public int strokeWidth;
	public ColorStateList backgroundTint;
	public PorterDuff.Mode backgroundTintMode;
	public ColorStateList rippleColor;
	public ColorStateList strokeColor;
	public ShapeAppearanceModel shapeAppearance;
	public RippleDrawable rippleDrawable;
	public MaterialShapeDrawable materialShapeDrawable;

	public boolean checkable = false;
	public boolean dirty;
	public boolean pressed = false;
	public boolean visible = true;

	public final MaterialButton button;
	public int insetBottom;
	public int insetLeft;
	public int insetRight;
	public int insetTop;

	public MaterialButtonHelper(MaterialButton button, ShapeAppearanceModel shapeAppearance) {
		this.button = button;
		this.shapeAppearance = shapeAppearance;
	}

	/**
	 * The mask is layer 1 when the ripple has exactly two layers and layer 2 when it has three or
	 * more; with no ripple or fewer than two layers there is no mask and null is returned.
	 */
	public final Shapeable getMaskDrawable() {
		if (rippleDrawable != null && rippleDrawable.getNumberOfLayers() > 1) {
			if (rippleDrawable.getNumberOfLayers() > 2) {
				return (Shapeable) rippleDrawable.getDrawable(2);
			} else {
				return (Shapeable) rippleDrawable.getDrawable(1);
			}
		}
		return null;
	}

	public final void setShapeAppearance(ShapeAppearanceModel shapeAppearance) {
		this.shapeAppearance = shapeAppearance;
		// Each drawable is looked up again and null-checked, so with no ripple drawable yet the
		// model is only stored in the field.
		if (getMaterialShapeDrawable(false) != null) {
			getMaterialShapeDrawable(false).setShapeAppearanceModel(shapeAppearance);
		}
		if (getMaterialShapeDrawable(true) != null) {
			getMaterialShapeDrawable(true).setShapeAppearanceModel(shapeAppearance);
		}
		if (getMaskDrawable() != null) {
			getMaskDrawable().setShapeAppearanceModel(shapeAppearance);
		}
	}

	/**
	 * True selects inner layer 0 and false selects inner layer 1; if the ripple's layers are not
	 * the expected inset-over-layer structure, the casts throw `ClassCastException`.
	 */
	public final MaterialShapeDrawable getMaterialShapeDrawable(boolean forceRippleShapeDrawable) {
		MaterialShapeDrawable materialShapeDrawable = null;
		if (rippleDrawable != null && rippleDrawable.getNumberOfLayers() > 0) {
			materialShapeDrawable = (MaterialShapeDrawable) ((LayerDrawable) ((InsetDrawable) rippleDrawable.getDrawable(0)).getDrawable()).getDrawable(forceRippleShapeDrawable ? 0 : 1);
		}
		return materialShapeDrawable;
	}
}
