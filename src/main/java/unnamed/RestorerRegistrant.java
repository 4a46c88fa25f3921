/*
 * Registers itself as the saved-state provider for the restarter key and, on save, writes its set
 * of class names into a bundle as a list.
 */
package unnamed;

import android.os.Bundle;

import androidx.savedstate.SavedStateRegistry;

import java.util.ArrayList;
import java.util.LinkedHashSet;

public final class RestorerRegistrant implements StateSavable, SavedStateRegistry.SavedStateProvider {
    public final LinkedHashSet classesToRestore;

    public RestorerRegistrant(SavedStateRegistry savedStateRegistry) {
        this.classesToRestore = new LinkedHashSet();
        // SavedStateRegistry throws IllegalArgumentException if a provider is already registered
        // under this key.
        savedStateRegistry.registerSavedStateProvider("androidx.savedstate.Restarter", this);
    }

    public final Bundle saveState() {
        Bundle bundle = new Bundle();
        // The LinkedHashSet keeps insertion order without duplicates, and an empty set saves an
        // empty list.
        bundle.putStringArrayList("classes_to_restore", new ArrayList(this.classesToRestore));
        return bundle;
    }
}
