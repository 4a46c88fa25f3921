package unnamed;

/**
 * An activity that hosts Fragment_Webview; the fragment keeps it as its host when attached.
 */
public interface WebviewHostListener {
}
