package unnamed;

/**
 * The process's emoji compatibility helper: set once when it is configured, loaded later by the
 * deferred initializer. No emoji font ships, so loading only marks it loaded.
 */
public final class EmojiCompatHolder {
    public static volatile EmojiCompatHolder instance;

    public volatile boolean loaded;

    public static EmojiCompatHolder get() {
        EmojiCompatHolder holder = instance;
        if (holder == null) {
            throw new IllegalStateException("EmojiCompat is not initialized.");
        }
        return holder;
    }

    public void load() {
        loaded = true;
    }
}
