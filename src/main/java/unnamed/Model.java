package unnamed;

/** A model the ModelFactory creates for a class. */
public interface Model {
}
