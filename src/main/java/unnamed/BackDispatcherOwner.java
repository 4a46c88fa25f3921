package unnamed;

import androidx.activity.OnBackPressedDispatcher;

/** Owns the back-press dispatcher that a view tree's back handling goes to. */
public interface BackDispatcherOwner {
    OnBackPressedDispatcher getOnBackPressedDispatcher();
}
