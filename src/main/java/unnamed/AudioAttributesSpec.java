package unnamed;

/**
 * The player's audio attributes, as the platform AudioAttributes are built from them. The
 * defaults are those of media playback: content type unknown, no flags, usage media, capture by
 * all allowed, spatialization automatic.
 */
public class AudioAttributesSpec {

    public int contentType = 0;
    public int flags = 0;
    public int usage = 1;
    public int allowedCapturePolicy = 1;
    public int spatializationBehavior = 0;

    public AudioAttributesSpec() {
    }
}
