package unnamed;

import android.view.WindowInsets;

/** A view's window insets, as the core library's WindowInsetsCompat (impl holds the platform's). */
public final class InsetsSnapshot {
    public final InsetsImpl impl;

    public InsetsSnapshot(WindowInsets insets) {
        this.impl = new InsetsImpl(insets);
    }

    public int getSystemWindowInsetTop() {
        return impl.getInsets(1 | 2 | 4).top;
    }

    public int getSystemWindowInsetBottom() {
        return impl.getInsets(1 | 2 | 4 | 8).bottom;
    }
}
