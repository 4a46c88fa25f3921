package com.brivavan.mobile.android.mediaconsole;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The host's side of binding OmcService: under Robolectric a bound service reaches its clients only
 * once the host is told which binder to hand out. This creates the service, as the system would on
 * the first bind, and tells the host its binder.
 */
public final class PhoneHost {
    private PhoneHost() {
    }

    public static OmcService start() {
        // Each test is a fresh process: the library database and the preferences open anew in this
        // test's files.
        unnamed.DatabaseHelper.instance = null;
        unnamed.AppUtils.preferences = null;
        Application app = RuntimeEnvironment.getApplication();
        OmcService service = Robolectric.buildService(OmcService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, OmcService.class), service.onBind(new Intent()));
        return service;
    }
}
