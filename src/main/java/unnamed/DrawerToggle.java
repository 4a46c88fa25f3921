/*
 * Drawer toggle that pins the action bar indicator at its closed position: slides always report
 * offset 0 to the superclass, and after an open the offset is reset to 0.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.drawerlayout.widget.DrawerLayout;

public final class DrawerToggle extends ActionBarDrawerToggle {
    public DrawerToggle(Activity activity, DrawerLayout drawerLayout, int i, int i2) {
        super(activity, drawerLayout, i, i2);
    }

    @Override
    public final void onDrawerOpened(View view) {
        super.onDrawerOpened(view);
        super.onDrawerSlide(view, 0.0f);
    }

    @Override
    public final void onDrawerSlide(View view, float f) {
        super.onDrawerSlide(view, 0.0f);
    }
}
