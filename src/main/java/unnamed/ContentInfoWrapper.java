package unnamed;

/** The content-info that receivers get; impl holds the platform-backed value. */
public final class ContentInfoWrapper {
    public final ContentInfoImpl impl;

    public ContentInfoWrapper(ContentInfoImpl impl) {
        this.impl = impl;
    }

    @Override
    public String toString() {
        return impl.toString();
    }
}
