/*
 * Builds a counter widget from a minus button, a two-digit numeric text field and a plus button.
 * They sit in a row, or in a column with plus on top when the orientation is vertical. The number
 * is kept in value and copied into the text field by increment and decrement. getValue reads the
 * text back, clamps it to minValue..maxValue and rewrites the field only when it clamps. Each
 * button's listeners come from shared classes, told apart by a second argument of 0 for minus and
 * 1 for plus.
 */
package com.brivavan.mobile.android.mediaconsole;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import unnamed.CryptoUtils;
import unnamed.NumberSelectorClickListener;
import unnamed.NumberSelectorLongClickListener;
import unnamed.NumberSelectorTouchListener;

/**
 * UI element that allows users to select a number.
 */
public class NumberSelector extends LinearLayout {
    public int minValue = 1;
    /**
     * The field holds at most two digits, so this default top of 99 matches its length filter.
     */
    public int maxValue = 99;
    public Integer value = 1;
    public final ImageButton minusButton;
    public final ImageButton plusButton;
    public final EditText valueField;
    public final Handler handler = new Handler();
    public boolean repeatEnabled = false;
    public boolean pressed = false;

    /**
     * UI element that allow users to select a number
     *
     * @param context The context in which it's created.
     * @param attrs Attributes from XML.
     */
    public NumberSelector(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        this.setGravity(Gravity.CENTER);
        // 5dp of padding, converted to pixels, above and below.
        int p = CryptoUtils.dpToPx(context, 5);
        this.setPadding(0, p, 0, p);

        LayoutParams layoutParamsWide = new LayoutParams(CryptoUtils.dpToPx(context, 50), CryptoUtils.dpToPx(context, 50));
        LayoutParams layoutParamsNarrow = new LayoutParams(CryptoUtils.dpToPx(context, 40), CryptoUtils.dpToPx(context, 40));

        this.minusButton = new ImageButton(context);
        this.minusButton.setContentDescription(context.getString(R.string.minus_1));
        this.minusButton.setBackgroundColor(Color.TRANSPARENT);
        this.minusButton.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_minus));
        this.minusButton.setOnClickListener(new NumberSelectorClickListener(this, 0));
        this.minusButton.setOnLongClickListener(new NumberSelectorLongClickListener(this, 0));
        this.minusButton.setOnTouchListener(new NumberSelectorTouchListener(this, 0));
        // value is set to minValue before the text field exists, so the field starts at "1".
        int val = this.minValue;
        this.value = val;

        this.valueField = new EditText(context);
        this.valueField.setTextSize(20.0f);
        this.valueField.setPadding(2, 2, 2, 2);
        // The number input class without the signed flag limits typing to digits, and the length
        // filter keeps the text to two of them, so getValue parses 0 to 99 or finds an empty
        // string.
        this.valueField.setInputType(InputType.TYPE_CLASS_NUMBER);
        this.valueField.setFilters(new InputFilter[]{new InputFilter.LengthFilter(2)});
        this.valueField.setGravity(Gravity.CENTER);
        this.valueField.setText(String.valueOf(this.value));
        this.valueField.setSelectAllOnFocus(true);

        this.plusButton = new ImageButton(context);
        this.plusButton.setContentDescription(context.getString(R.string.plus_1));
        this.plusButton.setBackgroundColor(Color.TRANSPARENT);
        this.plusButton.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_plus));
        this.plusButton.setOnClickListener(new NumberSelectorClickListener(this, 1));
        this.plusButton.setOnLongClickListener(new NumberSelectorLongClickListener(this, 1));
        this.plusButton.setOnTouchListener(new NumberSelectorTouchListener(this, 1));

        // Orientation comes from the XML attributes passed to super, so it is already known here;
        // vertical stacks plus, field and minus from top to bottom.
        if (this.getOrientation() == VERTICAL) {
            addView(this.plusButton, layoutParamsNarrow);
            addView(this.valueField, layoutParamsWide);
            addView(this.minusButton, layoutParamsNarrow);
        } else {
            addView(this.minusButton, layoutParamsNarrow);
            addView(this.valueField, layoutParamsWide);
            addView(this.plusButton, layoutParamsNarrow);
        }
    }

    /**
     * Method to decrement this selector's value by one.
     */
    public final void decrement() {
        // Works from the stored value, which only getValue updates from typed text; at minValue
        // the call does nothing.
        if (this.value > this.minValue) {
            this.value = this.value - 1;
            valueField.setText(this.value.toString());
        }
    }

    /**
     * Method to increment this selector's value by one.
     */
    public final void increment() {
        // Also works from the stored value; at maxValue, 99 by default, nothing changes.
        if (this.value < this.maxValue) {
            this.value = this.value + 1;
            valueField.setText(this.value.toString());
        }
    }

    /**
     * Method to get the current value of this selector, clamped to its range.
     *
     * @return The currently selected value.
     */
    public final int getValue() {
        // Empty text counts as minValue. "0" is raised to 1 and "05" parses to 5, and the field is
        // rewritten only when clamping happens.
        if (this.valueField.getText().toString().length() > 0) {
            this.value = Integer.parseInt(this.valueField.getText().toString());
        } else {
            this.value = this.minValue;
        }
        if (this.value < this.minValue) {
            this.value = this.minValue;
            this.valueField.setText(String.valueOf(this.value));
        } else if (this.value > this.maxValue) {
            this.value = this.maxValue;
            this.valueField.setText(String.valueOf(this.value));
        }
        return this.value;
    }
}
