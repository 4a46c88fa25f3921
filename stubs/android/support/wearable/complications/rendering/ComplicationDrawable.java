// Stand-in for the wearable support library (not served): draws a complication's box, in a lighter
// colour while it is highlighted (tapped).
package android.support.wearable.complications.rendering;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

public class ComplicationDrawable extends Drawable {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean highlighted;

    public void setIsHighlighted(boolean highlighted) {
        this.highlighted = highlighted;
    }

    @Override
    public void draw(Canvas canvas) {
        paint.setColor(highlighted ? Color.rgb(120, 144, 156) : Color.rgb(38, 50, 56));
        canvas.drawOval(getBounds().left, getBounds().top, getBounds().right, getBounds().bottom, paint);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
