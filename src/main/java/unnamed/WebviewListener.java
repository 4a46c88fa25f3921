package unnamed;

/**
 * The web screen activity's name for the host of Fragment_Webview (see WebviewHostListener).
 */
public interface WebviewListener extends WebviewHostListener {
}
