package unnamed;

/**
 * A crash report's log event, the type its encoder reads.
 */
public abstract class LogEventModel {
}
