package unnamed;

public class EpubZipPositiveListener {
}
