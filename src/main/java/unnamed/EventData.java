// Stand-in for a data transport internal (not served): the context that events are sent in,
// by backend name and extras.
package unnamed;

public final class EventData {
    public final String backendName;
    public final byte[] extras;

    public EventData(String backendName, byte[] extras) {
        this.backendName = backendName;
        this.extras = extras;
    }

    public static EventDataBuilder builder() {
        return new EventDataBuilder();
    }
}
