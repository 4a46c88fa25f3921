package unnamed;

import android.graphics.Path;

/**
 * The path a frame outline is drawn into.
 */
public class PathBuilder extends Path {
}
