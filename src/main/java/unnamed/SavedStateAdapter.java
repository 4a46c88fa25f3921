/*
 * Produces a saved-state Bundle for one of three owner types; kind decides how owner is cast and
 * asked for its state.
 */
package unnamed;

import android.os.Bundle;

import androidx.activity.ComponentActivity;

public final class SavedStateAdapter implements StateSavable {
    public final int kind;
    public final Object owner;

    /**
     * The owner must match the type its kind expects, or saveState throws ClassCastException.
     */
    public SavedStateAdapter(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final Bundle saveState() {
        return switch(kind){
            case 0 -> {
                // The activity's result registry keeps its pending requests in the saved state.
                Bundle outState = new Bundle();
                ((ComponentActivity) owner).getActivityResultRegistry().onSaveInstanceState(outState);
                yield outState;
            }
            // Kind 1 returns the result of the owner's U call unchanged.
            case 1 -> { yield ((androidx.fragment.app.q) owner).U();}
            // Every kind other than 0 and 1 takes this branch.
            default -> { yield SavedStateHolder.saveStateOf((SavedStateHolder) owner); }
        };
    }
}
