package unnamed;

/** The emoji font setup: the loader that fetches the font from the system's font provider. */
public final class EmojiFontConfig {
    public final EmojiFontLoader metadataLoader;

    public EmojiFontConfig(EmojiFontLoader metadataLoader) {
        this.metadataLoader = metadataLoader;
    }
}
