/*
 * Adapts a FullScreenController to the player's event listener interface; kind chooses which of
 * two static controller handlers receives each event.
 */
package unnamed;

import com.brightcove.player.controller.FullScreenController;
import com.brightcove.player.event.Event;
import com.brightcove.player.event.EventListener;

public final class FullScreenEventListener implements EventListener {
    public final int kind;
    public final FullScreenController controller;

    public FullScreenEventListener(FullScreenController fullScreenController,int kind) {
        this.kind = kind;
        this.controller = fullScreenController;
    }

    @Override
    public final void processEvent(Event event) {
        // Kind 0 goes to b; any other value goes to a.
        if(kind == 0){
            FullScreenController.b(controller, event);
        }else{
            FullScreenController.a(controller, event);
        }
    }
}
