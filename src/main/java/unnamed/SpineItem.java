package unnamed;

/**
 * One item of an EPUB's OPF manifest: its id, its href inside the package, its media type and
 * its uncompressed size in bytes, read from the zip entry.
 */
public class SpineItem {
	public String id;
	public String href;
	public String mediaType;
	public Long size = 0L;
}
