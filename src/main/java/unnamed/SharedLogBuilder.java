package unnamed;

/** One StringBuilder shared by the main thread's log and key building, reset before each use. */
public final class SharedLogBuilder {
    public static final StringBuilder builder = new StringBuilder();
}
