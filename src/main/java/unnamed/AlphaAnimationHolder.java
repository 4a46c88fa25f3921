package unnamed;

import android.view.View;

/**
 * Holds the view whose alpha (or scale) an animator update sets.
 */
public class AlphaAnimationHolder {
    public final View view;

    public AlphaAnimationHolder(View view) {
        this.view = view;
    }
}
