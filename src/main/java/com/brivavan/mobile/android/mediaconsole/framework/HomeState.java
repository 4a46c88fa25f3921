package com.brivavan.mobile.android.mediaconsole.framework;

/**
 * The hint the home screen shows.
 */
public enum HomeState {
	FirstRunHome,
	NoLibrary,
	NoBooks
}
