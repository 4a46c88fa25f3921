package unnamed;

/** Asks each message-info factory in turn; the first that supports a class answers for it. */
public class CompositeInfoFactory {
    public final InfoFactory[] factories;

    public CompositeInfoFactory(InfoFactory... factories) {
        this.factories = factories;
    }
}
