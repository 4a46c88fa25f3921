// Stand-in for the unserved video SDK: the player's event bus. Listeners are registered per event type and
// called on the main thread in the order of registration.
package com.brightcove.player.event;

import java.util.Map;

public interface EventEmitter {
    void on(String type, EventListener listener);

    /** Registers a listener that is removed after its first event. */
    void once(String type, EventListener listener);

    void emit(String type, Map<String, Object> properties);
}
