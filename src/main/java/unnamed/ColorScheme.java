package unnamed;

/**
 * A colour scheme of the EPUB reader (day, night, sepia): its name and its colours as
 * Color.parseColor strings.
 */
public final class ColorScheme {
	public final String name;
	public final String backgroundColor;
	public final String textColor;
	public final String linkColor;
	public final String footerColor;

	public ColorScheme(String name, String backgroundColor, String textColor, String linkColor, String footerColor) {
		this.name = name;
		this.backgroundColor = backgroundColor;
		this.textColor = textColor;
		this.linkColor = linkColor;
		this.footerColor = footerColor;
	}
}
