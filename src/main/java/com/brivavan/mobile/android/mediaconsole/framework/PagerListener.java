package com.brivavan.mobile.android.mediaconsole.framework;

import android.os.Bundle;

/**
 * Told by a setup page that it has finished, with what the page collected.
 */
public interface PagerListener {
	void onPageFinished(Bundle bundle);
}
