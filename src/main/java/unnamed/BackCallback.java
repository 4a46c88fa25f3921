package unnamed;

/** A back-press callback: only an enabled one is handed a back press (see androidx.activity.b). */
public abstract class BackCallback {
    public boolean enabled;

    public abstract void handleOnBackPressed();
}
