/*
 * Single-method listener that receives a CallbackEvent each time it is notified.
 */
package unnamed;

public interface CallbackEventListener {

    void onEvent(CallbackEvent event);
}
