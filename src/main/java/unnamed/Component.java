package unnamed;

/** One part of a component set (settings, cache or store). */
public interface Component {
}
