package unnamed;

public interface EventCallback {

  void onEventWithData(ClientEvent event, EventMetadata data, EventSource source);

  void onEvent(EventPayload eventIn);
}
