package unnamed;

/**
 * An InputStreamSource as the stream holder roles are cast to.
 */
public interface InputStreamHolder extends InputStreamSource {
}
