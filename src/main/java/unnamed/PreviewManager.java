package unnamed;

/**
 * The container preview state: mode 0 none, 1 container preview, 2 container debug, for the
 * container containerId, fetched from previewPath.
 */
public final class PreviewManager {
    public static PreviewManager instance;

    public int mode;
    public String containerId;
    public String previewPath;

    public static synchronized PreviewManager getInstance() {
        if (instance == null) {
            instance = new PreviewManager();
        }
        return instance;
    }
}
