// Stand-in for a data transport internal (not served): builds an EventData.
package unnamed;

public final class EventDataBuilder {
    public String backendName;
    public byte[] extras;

    public EventData build() {
        if (backendName == null) {
            throw new IllegalStateException("Missing required properties: backendName");
        }
        return new EventData(backendName, extras);
    }
}
