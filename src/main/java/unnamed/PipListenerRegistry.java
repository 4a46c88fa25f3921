package unnamed;

/**
 * Lets listeners be added and removed for picture-in-picture mode changes.
 */
public interface PipListenerRegistry {
    public void addOnPictureInPictureModeChangedListener(au listener);

    public void removeOnPictureInPictureModeChangedListener(au listener);
}
