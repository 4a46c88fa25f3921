package unnamed;

import android.view.WindowInsets;

/** A view's window insets, as the core library's WindowInsetsCompat (impl holds the platform's). */
public final class WindowInsetsWrapper {
    public final InsetsImpl impl;

    public WindowInsetsWrapper(WindowInsets insets) {
        this.impl = new InsetsImpl(insets);
    }

    /** The system bars' and the keyboard's insets. */
    public int getSystemWindowInsetTop() {
        return impl.getInsets(1 | 2 | 4 | 8).top;
    }

    public int getSystemWindowInsetBottom() {
        return impl.getInsets(1 | 2 | 4 | 8).bottom;
    }
}
