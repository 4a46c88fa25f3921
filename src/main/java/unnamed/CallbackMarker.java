package unnamed;

public interface CallbackMarker extends Callback3 {
}
