/*
 * Indexes observer methods by the lifecycle event they handle and invokes them by reflection. The
 * constructor keeps the given method-to-event map and groups its keys into methodsByEvent, one
 * list per event in the map's iteration order. dispatch then calls every method in one such list
 * on a target object.
 */
package unnamed;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class SubscriberRegistry {
    public final Map subscriberMethods;
    public final HashMap methodsByEvent;

    /**
     * The map is stored as given, not copied, and each event's list is created on first sight.
     */
    public SubscriberRegistry(HashMap hashMap) {
        this.subscriberMethods = hashMap;
        this.methodsByEvent = new HashMap<>();
        for (Map.Entry entry : (Set<Map.Entry>) hashMap.entrySet()) {
            LifecycleEvent lifecycleEvent = (LifecycleEvent) entry.getValue();
            List list = (List) this.methodsByEvent.get(lifecycleEvent);
            if (list == null) {
                list = new ArrayList<>();
                this.methodsByEvent.put(lifecycleEvent, list);
            }
            list.add((SubscriberMethod) entry.getKey());
        }
    }

    /**
     * A null list does nothing. Methods run from last to first; callType 0, 1 and 2 pass no
     * arguments, the owner, or the owner and event, and any other callType is skipped.
     */
    public static void dispatch(List list, LifecycleOwner lifecycleOwner, LifecycleEvent lifecycleEvent, Object obj) {
        if (list != null) {
            for (int size = list.size() - 1; size >= 0; size--) {
                SubscriberMethod subscriberMethod = (SubscriberMethod) list.get(size);
                subscriberMethod.getClass();
                try {
                    Method method = subscriberMethod.method;
                    switch (subscriberMethod.callType) {
                        case 0:
                            method.invoke(obj);
                            break;
                        case 1:
                            method.invoke(obj, lifecycleOwner);
                            break;
                        case 2:
                            method.invoke(obj, lifecycleOwner, lifecycleEvent);
                            break;
                    }
                } catch (InvocationTargetException e) {
                    // The cause is unwrapped so the observer's own exception is reported, and the
                    // throw stops the remaining methods in the list.
                    throw new RuntimeException("Failed to call observer method", e.getCause());
                } catch (IllegalAccessException e) {
                    throw new RuntimeException(e);
                }
            }
        }
    }
}
