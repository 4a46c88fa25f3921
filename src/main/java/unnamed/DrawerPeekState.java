package unnamed;

import android.view.Gravity;
import android.view.View;

import androidx.core.view.GravityCompat;
import androidx.core.view.ViewCompat;
import androidx.customview.widget.ViewDragHelper;
import androidx.drawerlayout.widget.DrawerLayout;

/**
 * The drag state of one edge of a drawer layout that its peek runnable (SplashRunnable kind 16)
 * reads and updates: the served DrawerLayout keeps its drag callback, the peeking flag and the
 * cancelled-touch flag private, so the runnable works on this holder.
 */
public final class DrawerPeekState {
    public ViewDragHelper dragger;
    public int gravity;
    public DrawerLayout drawerLayout;
    public boolean peeking;
    public boolean childrenCanceledTouch;

    /** The drawer child whose absolute horizontal gravity is the given one, or null. */
    public View findDrawerWithGravity(int gravity) {
        int direction = ViewCompat.getLayoutDirection(drawerLayout);
        int wanted = GravityCompat.getAbsoluteGravity(gravity, direction) & Gravity.HORIZONTAL_GRAVITY_MASK;
        for (int i = 0; i < drawerLayout.getChildCount(); i++) {
            View child = drawerLayout.getChildAt(i);
            int childGravity = ((DrawerLayout.LayoutParams) child.getLayoutParams()).gravity;
            if ((GravityCompat.getAbsoluteGravity(childGravity, direction) & Gravity.HORIZONTAL_GRAVITY_MASK) == wanted) {
                return child;
            }
        }
        return null;
    }
}
