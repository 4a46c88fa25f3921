/*
 * A pre-draw hook that, before each frame is drawn, calls CoordinatorLayout's non-public
 * onChildViewsChanged with argument 0 through reflection, and then lets the frame draw.
 */
package unnamed;

import android.view.ViewTreeObserver;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

public final class CoordinatorPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
	public final CoordinatorLayout coordinatorLayout;

	public CoordinatorPreDrawListener(CoordinatorLayout coordinatorLayout) {
		this.coordinatorLayout = coordinatorLayout;
	}

	@Override
	public final boolean onPreDraw() {
		// The layout's own package-private step for pre-draw changes, reached by reflection.
		try {
			// The method is looked up again on every pre-draw pass.
			java.lang.reflect.Method onChildViewsChanged = CoordinatorLayout.class.getDeclaredMethod("onChildViewsChanged", int.class);
			onChildViewsChanged.setAccessible(true);
			onChildViewsChanged.invoke(coordinatorLayout, 0);
		} catch (ReflectiveOperationException e) {
			// A failed lookup or call is rethrown unchecked, so the draw pass fails instead of
			// skipping the update silently.
			throw new IllegalStateException(e);
		}
		return true;
	}
}
