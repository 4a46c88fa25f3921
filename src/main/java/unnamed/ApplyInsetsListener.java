package unnamed;

import android.view.View;

/** Listener for a view's window insets; it returns the insets left for the view's children. */
public interface ApplyInsetsListener {
    InsetsSnapshot onApplyWindowInsets(View view, InsetsSnapshot insets);
}
