/*
 * Provides a WebView whose scrolling and key handling the pager controls. Built-in scroll
 * animation runs only while scrollable is set. D-pad and key-down events are not handled by the
 * page, and page up, page down and overscroll calls are reported as handled without moving.
 */
package com.brivavan.mobile.android.epub;

import android.content.Context;
import android.view.KeyEvent;
import android.webkit.WebView;

public class EpubView extends WebView {

	public boolean scrollable;

	public EpubView(Context context) {
		super(context);
	}

	public final int getScrollRange() {
		return computeHorizontalScrollRange();
	}

	@Override
	public final void computeScroll() {
		// While scrollable is false, the WebView's own scroll animation is skipped, so only the
		// pager's animator moves the content.
		if (scrollable) {
			super.computeScroll();
		}
	}

	@Override
	public final boolean dispatchKeyEvent(KeyEvent event) {
		switch (event.getKeyCode()) {
		case KeyEvent.KEYCODE_DPAD_DOWN:
		case KeyEvent.KEYCODE_DPAD_LEFT:
		case KeyEvent.KEYCODE_DPAD_RIGHT:
		case KeyEvent.KEYCODE_DPAD_UP:
			// D-pad keys are reported as unhandled so they are not used to scroll the page.
			return false;
		default:
			return super.dispatchKeyEvent(event);
		}
	}

	@Override
	public final boolean onKeyDown(int keyCode, KeyEvent event) {
		return false;
	}

	@Override
	public final boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX, int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
		// Returning true without calling super means no overscroll movement takes place.
		return true;
	}

	@Override
	public final boolean pageDown(boolean bottom) {
		return true; 
	}

	@Override
	public final boolean pageUp(boolean top) {
		return true;
	}
}
