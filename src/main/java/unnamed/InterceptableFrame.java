package unnamed;

/**
 * A suspended frame whose resumption can be intercepted: intercepted caches the form it resumes
 * through (a dispatching wrapper, or the frame itself), made once on first use.
 */
public abstract class InterceptableFrame implements Resumable {
    public Resumable intercepted;
}
