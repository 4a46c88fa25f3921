/*
 * Callback interface with one method that receives a URL string.
 */
package unnamed;

public interface PageStartedListener {
    void onPageStarted(String url);
}
