package unnamed;

/**
 * A loader that loads media in sequence and can be asked to go on.
 */
public interface SequenceLoader {
    /** Asks to load up to positionUs; returns whether loading went on. */
    boolean advanceTo(long positionUs);

    /** The end of the buffered media, or Long.MIN_VALUE when all has loaded. */
    long getBufferedPosition();

    /** Where loading goes on next, or Long.MIN_VALUE when it has ended. */
    long getMinNextTimestamp();

    boolean hasPendingItems();

    /** Re-evaluates the buffer at positionUs. */
    void seekTo(long positionUs);
}
