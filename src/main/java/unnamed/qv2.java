package unnamed;

/**
 * Listener of a tab strip's pager: a gives the scroll offset of the current page, b the newly
 * selected page and c the new scroll state.
 */
public interface qv2 {
    void a(float offset, int offsetPixels);

    void b(int position);

    void c(int pageState);
}
