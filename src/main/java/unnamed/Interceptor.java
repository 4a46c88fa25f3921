package unnamed;

/** A context element that intercepts resumptions, such as a dispatcher. */
public interface Interceptor {
}
