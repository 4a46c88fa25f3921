/*
 * Holds one shared default MediaSessionWrapper instance, built from fixed constructor arguments.
 */
package unnamed;

public abstract class AppConstants {
    public static final MediaSessionWrapper DEFAULT = new MediaSessionWrapper(22, (byte) 0);
}
