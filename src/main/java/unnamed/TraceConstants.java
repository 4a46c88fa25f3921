package unnamed;

/** Trace settings that the traced sections read before they open a section. */
public final class TraceConstants {
    public static int traceFlag;
    public static int level;
}
