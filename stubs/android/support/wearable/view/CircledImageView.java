// Stand-in for the wearable support library (not served): an image on a filled disc, darker while
// pressed and grey while disabled.
package android.support.wearable.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.StateListDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.util.AttributeSet;
import android.widget.ImageView;

public class CircledImageView extends ImageView {
    public CircledImageView(Context context) {
        this(context, null);
    }

    public CircledImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        StateListDrawable states = new StateListDrawable();
        states.addState(new int[]{-android.R.attr.state_enabled}, disc(Color.GRAY));
        states.addState(new int[]{android.R.attr.state_pressed}, disc(Color.rgb(13, 71, 161)));
        states.addState(new int[0], disc(Color.rgb(30, 136, 229)));
        setBackground(states);
        setScaleType(ScaleType.CENTER_INSIDE);
    }

    private static ShapeDrawable disc(int color) {
        ShapeDrawable disc = new ShapeDrawable(new OvalShape());
        disc.getPaint().setColor(color);
        return disc;
    }
}
