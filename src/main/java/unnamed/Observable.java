package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the listeners of an entity's lifecycle, one list per event, in the order they were added.
 */
public abstract class Observable {
    public final List<Object> postLoadListeners = new ArrayList<>();
    public final List<Object> postRemoveListeners = new ArrayList<>();
    public final List<Object> postUpdateListeners = new ArrayList<>();
    public final List<Object> preUpdateListeners = new ArrayList<>();
    public final List<Object> preInsertListeners = new ArrayList<>();
}
