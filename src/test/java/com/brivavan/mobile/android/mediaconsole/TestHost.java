package com.brivavan.mobile.android.mediaconsole;

import unnamed.AppUtils;
import unnamed.DatabaseHelper;

/**
 * PhoneHost for the job tests in any package. The library database helper and the preferences are
 * static and would still point at the previous test's application, so they are dropped first.
 */
public final class TestHost {
    private TestHost() {
    }

    public static OmcService start() {
        DatabaseHelper.instance = null;
        AppUtils.preferences = null;
        return PhoneHost.start();
    }
}
