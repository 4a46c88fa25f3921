package unnamed;

/** The app store the app is installed from. */
public interface AndroidMarketAppStore {
}
