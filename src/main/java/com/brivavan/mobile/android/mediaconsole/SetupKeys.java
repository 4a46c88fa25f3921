package com.brivavan.mobile.android.mediaconsole;

/**
 * Bundle keys a setup page hands to Activity_Setup.onPageFinished.
 */
public final class SetupKeys {
    /** Present when the pager is to go back to the first (intro) page. */
    public static final String RESTART_SETUP = "restartSetup";

    private SetupKeys() {
    }
}
