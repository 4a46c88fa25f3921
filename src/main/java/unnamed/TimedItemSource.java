package unnamed;

import java.util.List;

/**
 * Items that change at event times, such as subtitle cues: getLimit gives the index of the first
 * event time after timeUs (-1 if none), getItems the items at timeUs, getTimeout the event time at
 * an index and getVersion the number of event times.
 */
public interface TimedItemSource {
    int getLimit(long timeUs);

    List getItems(long timeUs);

    long getTimeout(int index);

    int getVersion();
}
