package unnamed;

import android.view.ViewTreeObserver;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

public final class CoordinatorPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
	public final CoordinatorLayout coordinatorLayout;

	public CoordinatorPreDrawListener(CoordinatorLayout coordinatorLayout) {
		this.coordinatorLayout = coordinatorLayout;
	}

	/**
	 * Runs before each frame is drawn. Returning true lets the frame draw instead of cancelling
	 * it.
	 */
	@Override
	public final boolean onPreDraw() {
		coordinatorLayout.j(0);
		return true;
	}
}
