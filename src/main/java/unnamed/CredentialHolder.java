package unnamed;

import java.util.List;

/**
 * Timed cues, such as subtitles: the event times at which the cues change, and the cues in force
 * at a time. Its implementors were renamed apart, so each supplies these operations under its own
 * names; every name defaults to unsupported and an implementor overrides the names it uses. It
 * also answers whether a credential is accepted.
 */
public interface CredentialHolder {

    /** The number of event times. */
    default int getEventTimeCount() {
        throw new UnsupportedOperationException();
    }

    default int size2() {
        return getEventTimeCount();
    }

    /** The event time at index. */
    default long getTimeAt(int index) {
        throw new UnsupportedOperationException();
    }

    default long getEventTime(int index) {
        return getTimeAt(index);
    }

    default long getLongAt(int index) {
        return getTimeAt(index);
    }

    /** The index of the first event time after timeUs, or -1 if none. */
    default int getIndexAtTime(long timeUs) {
        throw new UnsupportedOperationException();
    }

    default int findIndexAfter(long timeUs) {
        return getIndexAtTime(timeUs);
    }

    default int findIndex(long timeUs) {
        return getIndexAtTime(timeUs);
    }

    /** The cues in force at timeUs. */
    default List getCuesAtTime(long timeUs) {
        throw new UnsupportedOperationException();
    }

    default List getSublistAt(long timeUs) {
        return getCuesAtTime(timeUs);
    }

    default List getBitmaps(long timeUs) {
        return getCuesAtTime(timeUs);
    }

    default boolean isAccepted(Object credential) {
        return false;
    }
}
