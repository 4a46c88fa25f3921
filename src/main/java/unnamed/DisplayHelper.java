package unnamed;

/** The source of display timing that the video frame release helper holds while frames play. */
public interface DisplayHelper {
}
