/*
 * Applies window insets to the DrawerLayout this listener is set on, decides whether it needs to
 * draw, relays it out and returns the insets consumed.
 */
package unnamed;

import android.view.View;
import android.view.WindowInsets;

import androidx.drawerlayout.widget.DrawerLayout;

public final class DrawerInsetsListener implements View.OnApplyWindowInsetsListener {

    @Override
    public final WindowInsets onApplyWindowInsets(View view, WindowInsets insets) {
        DrawerLayout drawerLayout = (DrawerLayout) view;
        boolean z = true;
        if (insets.getSystemWindowInsetTop() <= 0) {
            z = false;
        }
        drawerLayout.setChildInsets(insets, z);
        // Drawing stays on when there is a positive top inset or a background; with neither,
        // willNotDraw is true.
        drawerLayout.setWillNotDraw((z || drawerLayout.getBackground() != null) ^ true);
        drawerLayout.requestLayout();
        return insets.consumeSystemWindowInsets();
    }
}
