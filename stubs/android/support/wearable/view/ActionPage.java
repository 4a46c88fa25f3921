// Stand-in for the wearable support library (not served): a page with one round action button
// (a CircledImageView) and its label below; a tap on the button is a click on the page.
package android.support.wearable.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ActionPage extends LinearLayout {
    private final CircledImageView button;
    private final TextView label;

    public ActionPage(Context context) {
        this(context, null);
    }

    public ActionPage(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 64, getResources().getDisplayMetrics());
        button = new CircledImageView(context);
        button.setOnClickListener(v -> performClick());
        addView(button, new LayoutParams(size, size));
        label = new TextView(context);
        label.setGravity(Gravity.CENTER);
        label.setTextColor(Color.WHITE);
        addView(label, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public CircledImageView getButton() {
        return button;
    }

    public TextView getLabel() {
        return label;
    }

    public void setText(CharSequence text) {
        label.setText(text);
    }

    public void setImageResource(int resId) {
        button.setImageResource(resId);
    }

    public void setImageDrawable(Drawable drawable) {
        button.setImageDrawable(drawable);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        button.setEnabled(enabled);
    }
}
