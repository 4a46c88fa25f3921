/*
 * Receives a drawable loaded asynchronously from an Icon and stores it in one of the er target's
 * slots chosen by index: 0 to g, 1 to h, 2 to i, 3 to j, any other value to k. It then calls
 * target.d(), and ignores null drawables. Slots 0 and 1 are mutated first, so later changes to
 * them leave other users of the same drawable state unaffected.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.Icon;

public final class DrawableLoadListener implements Icon.OnDrawableLoadedListener {
    public final er target;
    /**
     * Fixed per listener and decides which slot receives the drawable.
     */
    public final int index;

    public DrawableLoadListener(er owner, int index) {
        this.index = index;
        target = owner;
    }

    @Override
    public final void onDrawableLoaded(Drawable drawable) {
        switch (index) {
            case 1:
                if (drawable != null) {
                    target.h = drawable;
                    drawable.mutate();
                    target.d();
                }
                break;
            case 2:
                if (drawable != null) {
                    target.i = drawable;
                    target.d();
                }
                break;
            case 3:
                if (drawable != null) {
                    target.j = drawable;
                    target.d();
                }
                break;
            case 0:
                if (drawable != null) {
                    target.g = drawable;
                    drawable.mutate();
                    target.d();
                }
                break;
            default:
                if (drawable != null) {
                    target.k = drawable;
                    target.d();
                }
                break;
        }
    }
}
