/*
 * Horizontal row holding a start icon button and a prefix text view, placed at the start of a
 * TextInputLayout. The constructor configures both children once from the styled attribute array,
 * then adds them in icon-then-prefix order. updateVisibility decides whether the prefix and the
 * whole row are shown and then refreshes the parent layout's drawables through reflection.
 * updateEditTextPadding aligns the prefix padding with the edit text and runs again after every
 * measure. getIconAndPrefixWidth reports the horizontal space the row takes.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.TintTypedArray;

import com.google.android.material.internal.CheckableImageButton;
import com.google.android.material.textfield.TextInputLayout;
import com.brivavan.mobile.android.mediaconsole.R;

import java.lang.reflect.Method;
import java.util.WeakHashMap;

/**
 * Start icon and prefix text shown at the start of a {@link TextInputLayout}.
 */
public final class TextInputStartIconLayout extends LinearLayout {
    /**
     * When true, the prefix stays hidden even if prefix text exists. updateVisibility must run
     * after changing it for the change to show.
     */
    public boolean suppressPrefix;
    public final TextInputLayout textInputLayout;
    public final CheckableImageButton startIconView;
    public final AppCompatTextView prefixTextView;
    /**
     * Always null once the constructor has finished.
     */
    public View.OnLongClickListener startIconLongClickListener;
    /**
     * Stays null unless the attribute is present. It is applied to the icon only when a drawable
     * is set.
     */
    public ColorStateList startIconTintList;
    public PorterDuff.Mode startIconTintMode;
    /**
     * Starts at 0, so any nonzero resolved size from the constructor is applied as the icon's
     * minimum width and height.
     */
    public int startIconSize;
    /**
     * Null when the attribute text is absent or empty. updateVisibility uses this field, not the
     * view's text, to decide prefix visibility.
     */
    public final CharSequence prefixText;

    public TextInputStartIconLayout(TextInputLayout textInputLayout, TintTypedArray tintTypedArray) {
        super(textInputLayout.getContext());
        this.textInputLayout = textInputLayout;
        // The row starts gone and horizontal. It becomes visible only through updateVisibility
        // once the icon or the prefix is showing.
        setVisibility(8);
        setOrientation(0);
        setLayoutParams(new FrameLayout.LayoutParams(-2, -1, 8388611));
        LayoutInflater from = LayoutInflater.from(getContext());
        // Inflated without attaching, so the icon becomes a child only through the addView call at
        // the end of the constructor.
        this.startIconView = (CheckableImageButton) from.inflate(R.layout.design_text_input_start_icon, this, false);
        this.prefixTextView = new AppCompatTextView(getContext());
        // At a large font scale the icon's end margin is dropped to 0, which also drops it from
        // getIconAndPrefixWidth.
        if (MediaImportHelper.isLargeFontScale(getContext())) {
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) this.startIconView.getLayoutParams();
            marginLayoutParams.setMarginEnd(0);
        }
        View.OnLongClickListener onLongClickListener = this.startIconLongClickListener;
        // Clears the icon's click and long-click listeners and lets AppUtils.setIconClickable
        // recompute its clickability after each change.
        this.startIconView.setOnClickListener(null);
        AppUtils.setIconClickable(this.startIconView, onLongClickListener);
        this.startIconLongClickListener = null;
        this.startIconView.setOnLongClickListener(null);
        AppUtils.setIconClickable(this.startIconView, null);
        // The tint list and the tint mode are read only when their attributes are present, and
        // otherwise stay null.
        if (tintTypedArray.hasValue(69)) {
            this.startIconTintList = MediaImportHelper.getTintColorStateList(getContext(), tintTypedArray, 69);
        }
        if (tintTypedArray.hasValue(70)) {
            this.startIconTintMode = ObjectUtils.parseTintMode(tintTypedArray.getInt(70, -1), null);
        }
        // The drawable, content description and checkable settings are applied only when the icon
        // attribute exists.
        if (tintTypedArray.hasValue(66)) {
            Drawable drawable = tintTypedArray.getDrawable(66);
            this.startIconView.setImageDrawable(drawable);
            // A non-null drawable is tinted and made visible. Visibility is set before
            // updateEditTextPadding because the prefix's start padding depends on whether the icon
            // shows.
            if (drawable != null) {
                AppUtils.applyIconTint(textInputLayout, this.startIconView, this.startIconTintList, this.startIconTintMode);
                if (this.startIconView.getVisibility() != 0) {
                    this.startIconView.setVisibility(0);
                    updateEditTextPadding();
                    updateVisibility();
                }
                AppUtils.tintEndIconState(textInputLayout, this.startIconView, this.startIconTintList);
            } else {
                // A null drawable hides the icon, clears its listeners and removes any content
                // description.
                if (this.startIconView.getVisibility() == 0) {
                    this.startIconView.setVisibility(8);
                    updateEditTextPadding();
                    updateVisibility();
                }
                View.OnLongClickListener longClickListener = this.startIconLongClickListener;
                this.startIconView.setOnClickListener(null);
                AppUtils.setIconClickable(this.startIconView, longClickListener);
                this.startIconLongClickListener = null;
                this.startIconView.setOnLongClickListener(null);
                AppUtils.setIconClickable(this.startIconView, null);
                if (this.startIconView.getContentDescription() != null) {
                    this.startIconView.setContentDescription(null);
                }
            }
            if (tintTypedArray.hasValue(65)) {
                CharSequence contentDescription = tintTypedArray.getText(65);
                // The identity check skips redundant setter calls when the same text object is
                // already set.
                if (this.startIconView.getContentDescription() != contentDescription) {
                    this.startIconView.setContentDescription(contentDescription);
                }
            }
            // Checkable defaults to true. An accessibility event is sent only when the value
            // actually changes.
            boolean checkable = tintTypedArray.getBoolean(64, true);
            if (this.startIconView.isCheckable() != checkable) {
                this.startIconView.setCheckable(checkable);
                this.startIconView.sendAccessibilityEvent(0);
            }
        }
        int dimensionPixelSize = tintTypedArray.getDimensionPixelSize(67,
                getResources().getDimensionPixelSize(R.dimen.mtrl_min_touch_target_size));
        // The size defaults to the minimum touch-target dimension. A negative attribute value
        // throws IllegalArgumentException and stops construction.
        if (dimensionPixelSize < 0) {
            throw new IllegalArgumentException("startIconSize cannot be less than 0");
        }
        if (dimensionPixelSize != this.startIconSize) {
            this.startIconSize = dimensionPixelSize;
            this.startIconView.setMinimumWidth(this.startIconSize);
            this.startIconView.setMinimumHeight(this.startIconSize);
        }
        if (tintTypedArray.hasValue(68)) {
            this.startIconView.setScaleType(AppUtils.toScaleType(tintTypedArray.getInt(68, -1)));
        }
        // The prefix starts hidden. The updateVisibility call below shows it only if prefixText is
        // non-null and not suppressed.
        this.prefixTextView.setVisibility(8);
        this.prefixTextView.setId(R.id.textinput_prefix_text);
        this.prefixTextView.setLayoutParams(new LinearLayout.LayoutParams(-2, -2));
        WeakHashMap weakHashMap = ViewAnimatorMap.a;
        this.prefixTextView.setAccessibilityLiveRegion(1);
        this.prefixTextView.setTextAppearance(tintTypedArray.getResourceId(60, 0));
        if (tintTypedArray.hasValue(61)) {
            this.prefixTextView.setTextColor(tintTypedArray.getColorStateList(61));
        }
        CharSequence text = tintTypedArray.getText(59);
        // Empty text maps to null so the prefix counts as absent, while the view still receives
        // the raw text.
        this.prefixText = !TextUtils.isEmpty(text) ? text : null;
        this.prefixTextView.setText(text);
        // Runs before the children are added. It also invokes the parent layout's drawable
        // refresh, which must succeed or construction fails.
        updateVisibility();
        addView(this.startIconView);
        addView(this.prefixTextView);
    }

    public final int getIconAndPrefixWidth() {
        View startIconView2 = this.startIconView;
        int iconWidth;
        // The icon counts only while visible, as its measured width plus its end margin. Example:
        // width 48 and margin 16 with zero paddings give 64. A gone icon leaves only the two start
        // paddings.
        if (startIconView2.getVisibility() == 0) {
            // Uses the measured width, so the result is meaningful only after a measure pass.
            int measuredWidth = startIconView2.getMeasuredWidth();
            iconWidth = ((ViewGroup.MarginLayoutParams) startIconView2.getLayoutParams()).getMarginEnd() + measuredWidth;
        } else {
            iconWidth = 0;
        }
        WeakHashMap weakHashMap = ViewAnimatorMap.a;
        int paddingStart = getPaddingStart();
        return this.prefixTextView.getPaddingStart() + paddingStart + iconWidth;
    }

    public final void updateEditTextPadding() {
        EditText editText = this.textInputLayout.getEditText();
        // Without an edit text in the layout there is nothing to align, so the prefix padding is
        // left unchanged.
        if (editText == null) {
            return;
        }
        int paddingStart;
        // With the icon showing, the prefix needs no start padding. Otherwise it copies the edit
        // text's start padding so the prefix starts where input text would.
        if (this.startIconView.getVisibility() == 0) {
            paddingStart = 0;
        } else {
            WeakHashMap weakHashMap = ViewAnimatorMap.a;
            paddingStart = editText.getPaddingStart();
        }
        // Copying the edit text's compound top and bottom padding keeps the prefix vertically
        // aligned with the input text. The end gap comes from a fixed resource dimension.
        int compoundPaddingTop = editText.getCompoundPaddingTop();
        int dimensionPixelSize = getContext().getResources()
                .getDimensionPixelSize(R.dimen.material_input_text_to_prefix_suffix_padding);
        int compoundPaddingBottom = editText.getCompoundPaddingBottom();
        WeakHashMap weakHashMap2 = ViewAnimatorMap.a;
        this.prefixTextView.setPaddingRelative(paddingStart, compoundPaddingTop, dimensionPixelSize, compoundPaddingBottom);
    }

    public final void updateVisibility() {
        CharSequence prefix = this.prefixText;
        int gone = 8;
        int prefixVisibility;
        if (prefix != null && !suppressPrefix) {
            prefixVisibility = 0;
        } else {
            prefixVisibility = 8;
        }
        // The whole row is shown when either the icon or the prefix is visible, and is gone
        // otherwise.
        setVisibility(startIconView.getVisibility() == 0 || prefixVisibility == 0 ? 0 : gone);
        this.prefixTextView.setVisibility(prefixVisibility);
        // Runs on every visibility update so the parent layout refreshes its drawables to match
        // the new row state.
        updateDummyDrawables(this.textInputLayout);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Padding is recomputed after every measure so the prefix follows changes in the edit
        // text's padding.
        updateEditTextPadding();
    }

    /**
     * TextInputLayout keeps updateDummyDrawables private, so it is reached by reflection.
     */
    private static void updateDummyDrawables(TextInputLayout layout) {
        // Any reflective failure, such as the method not being found, is rethrown as
        // IllegalStateException. It propagates out of updateVisibility and the constructor.
        try {
            Method method = TextInputLayout.class.getDeclaredMethod("updateDummyDrawables");
            method.setAccessible(true);
            method.invoke(layout);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
