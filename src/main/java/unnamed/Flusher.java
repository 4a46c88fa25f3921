package unnamed;

/** Writes out what it holds (buffered events, a log). */
public interface Flusher {
    void flush();
}
