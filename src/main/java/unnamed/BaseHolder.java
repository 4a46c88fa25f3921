package unnamed;

/**
 * Holds a screen's state across configuration changes, as the lifecycle library's ViewModel:
 * onCleared runs once when its owner is gone for good.
 */
public abstract class BaseHolder {
    protected void onCleared() {
    }
}
