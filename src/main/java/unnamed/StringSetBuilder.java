package unnamed;

/**
 * Builder of a StringSetProto.
 */
public final class StringSetBuilder extends ProtoBuilder {
    public StringSetBuilder(StringSetProto defaultInstance) {
        super(defaultInstance);
    }
}
