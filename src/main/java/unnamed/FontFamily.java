package unnamed;

/**
 * The EPUB reader's font family, stored by name in the "epubFontFamily" preference. Default keeps
 * the publisher's fonts and CSS.
 */
public enum FontFamily {
	Default, Serif, SansSerif, Monospace
}
