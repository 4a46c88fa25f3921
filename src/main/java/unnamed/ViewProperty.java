/*
 * Gives animators one Property class whose type code picks which value of which object is read and
 * written. The targets range from ActionChooserView and ProgressSpinner fields to layout size,
 * relative padding, drawable level and clip bounds. Float values are rounded or truncated to ints
 * where the view needs pixels. Cases 2 and 3 work together through a ViewBounds: each stores one
 * corner and counts its calls, and the four edges go to yv2.a only when both corners have been set
 * equally often. get returns null for cases 2 to 6.
 */
package unnamed;

import android.graphics.PointF;
import android.graphics.Rect;
import android.support.wearable.view.ActionChooserView;
import android.support.wearable.view.ProgressSpinner;
import android.util.Property;
import android.view.View;

import java.util.WeakHashMap;

public final class ViewProperty extends Property {
    public final int type;

    public ViewProperty(Class cls, String str, int i) {
        super(cls, str);
        this.type = i;
    }

    @Override // android.util.Property
    public final Object get(Object object) {
        // Codes 0 to 13 are matched, and any other code reads the view's clip bounds.
        switch (this.type) {
            case 0:
                return Float.valueOf(((ActionChooserView) object).a);
            case 1:
                return Float.valueOf(((ActionChooserView) object).c);
            case 2:
                ViewBounds viewBounds = (ViewBounds) object;
                return null;
            case 3:
                ViewBounds viewBounds2 = (ViewBounds) object;
                return null;
            case 4:
                View view3 = (View) object;
                return null;
            case 5:
                View view4 = (View) object;
                return null;
            case 6:
                View view5 = (View) object;
                return null;
            case 7:
                // The layout params must already exist. The size is reported as a float so a float
                // animator can drive it, and set truncates it back to an int.
                return Float.valueOf((float) ((View) object).getLayoutParams().width);
            case 8:
                return Float.valueOf((float) ((View) object).getLayoutParams().height);
            case 9:
                View view = (View) object;
                WeakHashMap weakHashMap = ViewAnimatorMap.a;
                // Padding is read and written as start and end, so in right-to-left layouts the
                // same code animates the leading or trailing side.
                return Float.valueOf((float) view.getPaddingStart());
            case 10:
                View view2 = (View) object;
                WeakHashMap weakHashMap2 = ViewAnimatorMap.a;
                return Float.valueOf((float) view2.getPaddingEnd());
            case 11:
                return Integer.valueOf(((LevelDrawable) object).getLevel());
            case 12:
                return Float.valueOf(((ProgressSpinner) object).a);
            case 13:
                return Float.valueOf(yv2.a.L((View) object));
            default:
                return ((View) object).getClipBounds();
        }
    }

    @Override // android.util.Property
    public final void set(Object object, Object value) {
        switch (this.type) {
            case 0:
                ActionChooserView actionChooserView = (ActionChooserView) object;
                float floatValue = ((Float) value).floatValue();
                // Does nothing while h is 2. Otherwise the value is clamped to at most 0.5 in size
                // while keeping its sign, with exactly zero counted as positive: 0.8 becomes 0.5,
                // and -0.3 stays -0.3 and is stored in a.
                int state = actionChooserView.h;
                if (state != 2) {
                    int direction = floatValue < 0.0f ? -1 : 1;
                    if (state == 1 && Math.abs(floatValue) == 0.0f) {
                        actionChooserView.h = 2;
                        throw null;
                    }
                    float min = Math.min(Math.abs(floatValue), 0.5f) * direction;
                    if (min != actionChooserView.a) {
                        actionChooserView.a = min;
                        // Maps the size of a from 0 to 0.5 onto 0 to 1 before comparing it with d:
                        // an a of -0.3 gives 0.6.
                        float max = Math.max(0.0f, (Math.abs(min) - 0.0f) / 0.5f);
                        if (actionChooserView.d != max) {
                            actionChooserView.d = max;
                            throw null;
                        }
                    }
                    // Once a reaches the 0.5 limit in either direction, e is set from the sign: 2
                    // for negative, 1 for positive.
                    if (Math.abs(actionChooserView.a) >= 0.5f) {
                        actionChooserView.e = direction < 0 ? 2 : 1;
                        throw null;
                    }
                    actionChooserView.invalidate();
                }
                return;
            case 1:
                ActionChooserView actionChooserView2 = (ActionChooserView) object;
                actionChooserView2.c = ((Float) value).floatValue();
                actionChooserView2.invalidate();
                return;
            case 2:
                ViewBounds viewBounds = (ViewBounds) object;
                PointF pointF = (PointF) value;
                viewBounds.left = Math.round(pointF.x);
                viewBounds.top = Math.round(pointF.y);
                // Counting calls ensures the view is passed to yv2.a only once both the top-left
                // and the bottom-right have been set in the same round. Until then this corner
                // just waits in ViewBounds. Both counters return to zero after each call.
                int topLeftCalls = viewBounds.topLeftCalls + 1;
                viewBounds.topLeftCalls = topLeftCalls;
                if (viewBounds.bottomRightCalls == topLeftCalls) {
                    yv2.a(viewBounds.view, viewBounds.left, viewBounds.top, viewBounds.right, viewBounds.bottom);
                    viewBounds.topLeftCalls = 0;
                    viewBounds.bottomRightCalls = 0;
                    return;
                }
                return;
            case 3:
                ViewBounds viewBounds2 = (ViewBounds) object;
                PointF pointF2 = (PointF) value;
                viewBounds2.right = Math.round(pointF2.x);
                viewBounds2.bottom = Math.round(pointF2.y);
                int bottomRightCalls = viewBounds2.bottomRightCalls + 1;
                viewBounds2.bottomRightCalls = bottomRightCalls;
                // Mirrors the top-left case: whichever corner arrives second triggers the call.
                if (viewBounds2.topLeftCalls == bottomRightCalls) {
                    yv2.a(viewBounds2.view, viewBounds2.left, viewBounds2.top, viewBounds2.right, viewBounds2.bottom);
                    viewBounds2.topLeftCalls = 0;
                    viewBounds2.bottomRightCalls = 0;
                    return;
                }
                return;
            case 4:
                // Cases 4 to 6 each take a point. 4 replaces only right and bottom, and 5 only
                // left and top. 6 passes the point as left and top plus the current width and
                // height, so a point of (10.4, 20.6) on a 50 by 30 view gives 10, 21, 60, 51.
                View view = (View) object;
                PointF pointF3 = (PointF) value;
                yv2.a(view, view.getLeft(), view.getTop(), Math.round(pointF3.x), Math.round(pointF3.y));
                return;
            case 5:
                View view2 = (View) object;
                PointF pointF4 = (PointF) value;
                yv2.a(view2, Math.round(pointF4.x), Math.round(pointF4.y), view2.getRight(), view2.getBottom());
                return;
            case 6:
                View view3 = (View) object;
                PointF pointF5 = (PointF) value;
                int round = Math.round(pointF5.x);
                int round2 = Math.round(pointF5.y);
                yv2.a(view3, round, round2, view3.getWidth() + round, view3.getHeight() + round2);
                return;
            case 7:
                View view4 = (View) object;
                // intValue truncates toward zero, so 12.9 becomes 12. requestLayout is needed
                // because changing the params alone does not re-measure the view.
                view4.getLayoutParams().width = ((Float) value).intValue();
                view4.requestLayout();
                return;
            case 8:
                View view5 = (View) object;
                view5.getLayoutParams().height = ((Float) value).intValue();
                view5.requestLayout();
                return;
            case 9:
                View view6 = (View) object;
                int intValue = ((Float) value).intValue();
                int paddingTop = view6.getPaddingTop();
                WeakHashMap weakHashMap = ViewAnimatorMap.a;
                view6.setPaddingRelative(intValue, paddingTop, view6.getPaddingEnd(), view6.getPaddingBottom());
                return;
            case 10:
                View view7 = (View) object;
                int intValue2 = ((Float) value).intValue();
                WeakHashMap weakHashMap2 = ViewAnimatorMap.a;
                view7.setPaddingRelative(view7.getPaddingStart(), view7.getPaddingTop(), intValue2, view7.getPaddingBottom());
                return;
            case 11:
                LevelDrawable levelDrawable = (LevelDrawable) object;
                // invalidateSelf makes the drawable redraw at its new level.
                levelDrawable.setLevel(((Integer) value).intValue());
                levelDrawable.invalidateSelf();
                return;
            case 12:
                ProgressSpinner progressSpinner = (ProgressSpinner) object;
                int constant = ProgressSpinner.c;
                progressSpinner.a = ((Float) value).floatValue();
                progressSpinner.invalidate();
                return;
            case 13:
                yv2.a.a0((View) object, ((Float) value).floatValue());
                return;
            // Any code not listed above sets the clip bounds, matching get.
            default:
                ((View) object).setClipBounds((Rect) value);
                return;
        }
    }
}
