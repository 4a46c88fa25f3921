/*
 * Adapts one listener class to two caption-controller callbacks: the kind fixed at construction
 * picks which static controller method receives each event, and the stored controller is passed
 * along with it.
 */
package unnamed;

import com.brightcove.player.controller.BrightcoveClosedCaptioningController;
import com.brightcove.player.event.Event;
import com.brightcove.player.event.EventListener;

public final class CaptionEventListener implements EventListener {
    public final int kind;
    public final BrightcoveClosedCaptioningController controller;

    public CaptionEventListener(BrightcoveClosedCaptioningController controller, int kind) {
        this.kind = kind;
        this.controller = controller;
    }

    @Override
    public final void processEvent(Event event) {
        // Only kind 0 routes to e; every other value, negatives included, falls through to a.
        switch (this.kind) {
            case 0:
                BrightcoveClosedCaptioningController.e(controller, event);
                break;
            default:
                BrightcoveClosedCaptioningController.a(controller, event);
                break;
        }
    }
}
