// Stand-in for the wearable support library (not served): a spinner drawn as an arc of colour c
// that covers the fraction a of a circle; an animator moves a (ViewProperty type 12).
package android.support.wearable.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class ProgressSpinner extends View {
    public static final int c = Color.rgb(30, 136, 229);
    public float a;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ProgressSpinner(Context context) {
        this(context, null);
    }

    public ProgressSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
        paint.setColor(c);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float inset = paint.getStrokeWidth();
        canvas.drawArc(inset, inset, getWidth() - inset, getHeight() - inset, -90, 360 * (a % 1f), false, paint);
    }
}
