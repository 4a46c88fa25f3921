package unnamed;

/**
 * The context a contextual runner's requests run in.
 */
public interface RequestContext {
}
