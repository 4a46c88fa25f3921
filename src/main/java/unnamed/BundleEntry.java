package unnamed;

public class BundleEntry {
}
