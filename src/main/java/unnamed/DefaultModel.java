package unnamed;

/** The model used when nothing more specific is configured. */
public class DefaultModel implements Model {
}
