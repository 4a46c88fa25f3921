// Stand-in for the unserved video SDK: the EventEmitter that keeps the registered listeners per event type and
// emits each event to them, on the main looper (an emit from another thread is posted there).
package com.brightcove.player.event;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class RegisteringEventEmitter implements EventEmitter {
    /** Emitted by the player fragment when its view goes: every listener registered here is dropped. */
    public static final String FRAGMENT_DESTROYED_VIEW = "fragmentDestroyedView";

    private final Map<String, List<EventListener>> listeners = new LinkedHashMap<>();
    private final Set<EventListener> onceListeners = Collections.newSetFromMap(new HashMap<>());
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public RegisteringEventEmitter() {
        on(FRAGMENT_DESTROYED_VIEW, event -> a(this, event));
    }

    /** Drops every registered listener once the view that owns this emitter is gone. */
    public static void a(RegisteringEventEmitter emitter, Event event) {
        emitter.listeners.clear();
        emitter.onceListeners.clear();
    }

    @Override
    public void on(String type, EventListener listener) {
        listeners.computeIfAbsent(type, t -> new ArrayList<>()).add(listener);
    }

    @Override
    public void once(String type, EventListener listener) {
        onceListeners.add(listener);
        on(type, listener);
    }

    @Override
    public void emit(String type, Map<String, Object> properties) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            mainHandler.post(() -> emitEvent(type, properties));
        } else {
            emitEvent(type, properties);
        }
    }

    /** Emits on the calling (main) thread and returns the event, so the emitter's owner can run the default action. */
    public Event emitEvent(String type, Map<String, Object> properties) {
        Event event = new Event(type, properties);
        List<EventListener> list = listeners.get(type);
        if (list != null) {
            for (EventListener listener : new ArrayList<>(list)) {
                if (onceListeners.remove(listener)) {
                    list.remove(listener);
                }
                listener.processEvent(event);
                if (event.isStopped()) {
                    break;
                }
            }
        }
        return event;
    }
}
