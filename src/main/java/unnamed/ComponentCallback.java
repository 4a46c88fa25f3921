package unnamed;

/**
 * The player's listener for the events of its renderers (ExoPlayer internals): what it hears goes
 * to the player's analytics, the MediaSourceHolder that player.sourceHolder names.
 */
public final class ComponentCallback {

    /** The part of the player that the listener reports to. */
    public static final class Player {
        public final MediaSourceHolder sourceHolder;

        public Player(MediaSourceHolder sourceHolder) {
            this.sourceHolder = sourceHolder;
        }
    }

    public final Player player;

    public ComponentCallback(Player player) {
        this.player = player;
    }
}
