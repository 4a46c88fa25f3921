package unnamed;

/**
 * An index paired with a label.
 */
public final class IndexedLabel {

    public final int index;
    public final String label;


    /**
     * Neither value is checked, so label may be null.
     */
    public IndexedLabel(final int index, final String label) {
        this.index = index;
        this.label = label;
    }

}
