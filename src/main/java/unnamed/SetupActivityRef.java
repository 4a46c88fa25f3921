package unnamed;

/**
 * Marks the first-run setup activity, so that a setup fragment hosted by it can tell it to finish
 * the first run.
 */
public interface SetupActivityRef {
}
