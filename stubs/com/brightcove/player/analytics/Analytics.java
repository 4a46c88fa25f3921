// Stand-in for the unserved video SDK: player analytics. It is a reporting service, so it is not rebuilt: each
// handler logs the player event it is given, locally, and sends nothing.
package com.brightcove.player.analytics;

import android.util.Log;

import com.brightcove.player.event.Event;

public class Analytics {
    private static void record(Analytics analytics, Event event) {
        Log.d("Analytics", String.valueOf(event));
    }

    public static void a(Analytics analytics, Event event) { record(analytics, event); }
    public static void b(Analytics analytics, Event event) { record(analytics, event); }
    public static void c(Analytics analytics, Event event) { record(analytics, event); }
    public static void d(Analytics analytics, Event event) { record(analytics, event); }
    public static void e(Analytics analytics, Event event) { record(analytics, event); }
    public static void f(Analytics analytics, Event event) { record(analytics, event); }
    public static void g(Analytics analytics, Event event) { record(analytics, event); }
    public static void h(Analytics analytics, Event event) { record(analytics, event); }
    public static void i(Analytics analytics, Event event) { record(analytics, event); }
    public static void j(Analytics analytics, Event event) { record(analytics, event); }
    public static void k(Analytics analytics, Event event) { record(analytics, event); }
    public static void l(Analytics analytics, Event event) { record(analytics, event); }
    public static void m(Analytics analytics, Event event) { record(analytics, event); }
    public static void n(Analytics analytics, Event event) { record(analytics, event); }
    public static void o(Analytics analytics, Event event) { record(analytics, event); }
    public static void p(Analytics analytics, Event event) { record(analytics, event); }
    public static void q(Analytics analytics, Event event) { record(analytics, event); }
    public static void s(Analytics analytics, Event event) { record(analytics, event); }
    public static void t(Analytics analytics, Event event) { record(analytics, event); }
    public static void u(Analytics analytics, Event event) { record(analytics, event); }
    public static void v(Analytics analytics, Event event) { record(analytics, event); }
    public static void w(Analytics analytics, Event event) { record(analytics, event); }

    public static void r(Analytics analytics, Throwable throwable) {
        Log.w("Analytics", "An analytics event could not be recorded", throwable);
    }
}
