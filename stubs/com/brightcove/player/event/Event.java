// Stand-in for the unserved video SDK: one event of a type with its properties, as the EventEmitter hands it to
// its listeners. stopPropagation() ends the dispatch to later listeners; preventDefault() stops the emitter's
// default action for the type, where it has one.
package com.brightcove.player.event;

import java.util.HashMap;
import java.util.Map;

public class Event {
    public final Map<String, Object> properties;
    private final String type;
    private boolean stopped;
    private boolean defaultPrevented;

    public Event(String type, Map<String, Object> properties) {
        this.type = type;
        this.properties = properties == null ? new HashMap<>() : new HashMap<>(properties);
    }

    public String getType() {
        return type;
    }

    public Map<String, Object> getProperties() {
        return properties;
    }

    public void stopPropagation() {
        stopped = true;
    }

    public void preventDefault() {
        defaultPrevented = true;
    }

    public boolean isStopped() {
        return stopped;
    }

    public boolean isDefaultPrevented() {
        return defaultPrevented;
    }

    @Override
    public String toString() {
        return type + properties;
    }
}
