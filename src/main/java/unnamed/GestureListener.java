package unnamed;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.brivavan.mobile.android.epub.EpubPager;
import com.brivavan.mobile.android.mediaconsole.Activity_EpubReader;

/**
 * Gestures of the EPUB reader. Kind 0 serves the reader while its book progress overlay is up: a
 * tap closes the overlay. Kind 1 serves a pager: a horizontal fling turns the page, towards the
 * next page when it goes right to left.
 */
public final class GestureListener extends GestureDetector.SimpleOnGestureListener {
	public final Object target;
	public final int kind;

	public GestureListener(Object target, int kind) {
		this.target = target;
		this.kind = kind;
	}

	@Override
	public boolean onDown(MotionEvent e) {
		return true;
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		if (kind == 0) {
			((Activity_EpubReader) target).toggleProgress();
			return true;
		}
		return false;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		if (kind == 1 && Math.abs(velocityX) > Math.abs(velocityY)) {
			((EpubPager) target).turnPage(velocityX < 0);
			return true;
		}
		return false;
	}
}
