/*
 * Contract for objects that let callers add and remove consumers notified of picture-in-picture
 * mode changes.
 */
package unnamed;

public interface PipListenerRegistry {
    public void addOnPictureInPictureModeChangedListener(androidx.core.util.Consumer<androidx.core.app.PictureInPictureModeChangedInfo> listener);

    public void removeOnPictureInPictureModeChangedListener(androidx.core.util.Consumer<androidx.core.app.PictureInPictureModeChangedInfo> listener);
}
