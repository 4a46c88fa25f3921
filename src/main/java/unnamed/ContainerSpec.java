package unnamed;

/**
 * What to fetch for a tag container: its id, the path of its default resource, its environment
 * and, for a preview, the preview path.
 */
public final class ContainerSpec {
    public final String containerId;
    public final String resourcePath;
    public final String environment;
    public final boolean preview;
    public final String previewPath;

    public ContainerSpec(String containerId, String resourcePath, String environment, boolean preview, String previewPath) {
        this.containerId = containerId;
        this.resourcePath = resourcePath;
        this.environment = environment;
        this.preview = preview;
        this.previewPath = previewPath;
    }

    /** The key the saved copy is stored under: the container id. */
    public String getResourceKey() {
        return this.containerId;
    }
}
