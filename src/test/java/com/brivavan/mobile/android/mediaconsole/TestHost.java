package com.brivavan.mobile.android.mediaconsole;

/** Opens PhoneHost to the job tests in other packages. */
public final class TestHost {
    private TestHost() {
    }

    public static OmcService start() {
        return PhoneHost.start();
    }
}
