package unnamed;

import android.view.View;

/**
 * Listener for a view's window insets, as the core library's OnApplyWindowInsetsListener: it
 * returns the insets that are left for the view's children.
 */
public interface WindowInsetsListener<T> {
    T onApplyWindowInsets(View view, T insets);
}
