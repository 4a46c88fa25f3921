/*
 * Adapts Brightcove player events and analytics errors to static handlers on Analytics. Each
 * instance is bound to one Analytics object and to a type code fixed at construction. processEvent
 * uses that code to pick the static handler that receives the event, so this one class serves as
 * many distinct listeners. Errors reported through onAnalyticsError always go to a single handler,
 * whatever the type.
 */
package unnamed;

import com.brightcove.player.analytics.Analytics;
import com.brightcove.player.analytics.IAnalyticsErrorListener;
import com.brightcove.player.event.Event;
import com.brightcove.player.event.EventListener;

public final class AnalyticsEventRelay implements EventListener, IAnalyticsErrorListener {
    /**
     * Chooses the handler in processEvent and never changes for the life of the listener.
     */
    public final int type;
    public final Analytics analytics;

    public AnalyticsEventRelay(Analytics analytics, int i) {
        this.type = i;
        this.analytics = analytics;
    }

    @Override // com.brightcove.player.event.EventListener
    public final void processEvent(Event event) {
        // Codes 0 to 13 and 15 to 21 each map to their own handler. Code 14 and any code outside
        // these ranges fall to the default handler. For example, type 7 calls Analytics.t, while
        // type 14 or 99 calls Analytics.l.
        switch (this.type) {
            case 0:
                Analytics.k(this.analytics, event);
                return;
            case 1:
                Analytics.d(this.analytics, event);
                return;
            case 2:
                Analytics.w(this.analytics, event);
                return;
            case 3:
                Analytics.m(this.analytics, event);
                return;
            case 4:
                Analytics.e(this.analytics, event);
                return;
            case 5:
                Analytics.u(this.analytics, event);
                return;
            case 6:
                Analytics.j(this.analytics, event);
                return;
            case 7:
                Analytics.t(this.analytics, event);
                return;
            case 8:
                Analytics.b(this.analytics, event);
                return;
            case 9:
                Analytics.a(this.analytics, event);
                return;
            case 10:
                Analytics.n(this.analytics, event);
                return;
            case 11:
                Analytics.v(this.analytics, event);
                return;
            case 12:
                Analytics.c(this.analytics, event);
                return;
            case 13:
                Analytics.s(this.analytics, event);
                return;
            case 15:
                Analytics.g(this.analytics, event);
                return;
            case 16:
                Analytics.h(this.analytics, event);
                return;
            case 17:
                Analytics.i(this.analytics, event);
                return;
            case 18:
                Analytics.p(this.analytics, event);
                return;
            case 19:
                Analytics.q(this.analytics, event);
                return;
            case 20:
                Analytics.o(this.analytics, event);
                return;
            case 21:
                Analytics.f(this.analytics, event);
                return;
            default:
                Analytics.l(this.analytics, event);
                return;
        }
    }

    @Override // com.brightcove.player.analytics.IAnalyticsErrorListener
    public final void onAnalyticsError(Throwable th) {
        // The type code plays no part here: every relay forwards errors to the same handler.
        Analytics.r(this.analytics, th);
    }
}
