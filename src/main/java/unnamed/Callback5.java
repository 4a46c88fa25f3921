package unnamed;

/**
 * Receives each CallbackEvent through a single onEvent call.
 */
public interface Callback5 {

    void onEvent(CallbackEvent event);
}
