package unnamed;

/**
 * An InputStreamSource as the stream provider roles are cast to.
 */
public interface StreamProvider extends InputStreamSource {
}
