package unnamed;

/**
 * The audio renderer as its audio sink's listener sees it: the dispatcher its events go out by.
 */
public class AudioRenderer {

    public final ContextHolder2 eventDispatcher;

    public AudioRenderer(ContextHolder2 eventDispatcher) {
        this.eventDispatcher = eventDispatcher;
    }
}
