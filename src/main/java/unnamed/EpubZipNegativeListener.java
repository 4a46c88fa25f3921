package unnamed;

public class EpubZipNegativeListener {
}
