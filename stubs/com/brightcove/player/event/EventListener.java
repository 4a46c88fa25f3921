// Stand-in for the unserved video SDK: the listener that an EventEmitter calls for each event of a type.
package com.brightcove.player.event;

public interface EventListener {
    void processEvent(Event event);
}
