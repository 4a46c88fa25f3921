package unnamed;

/**
 * Orderings a track selection uses: FORMAT_VALUE_ORDERING orders format values with the unknown
 * value (-1) first, NO_ORDER holds all values equal. SELECTION_ELIGIBILITY_NO marks a track that
 * can't be selected.
 */
public class SelectionOrdering {
    public static final int SELECTION_ELIGIBILITY_NO = 0;
    public static final ValueOrdering FORMAT_VALUE_ORDERING = new ValueOrdering(new SignatureComparator(8));
    public static final ValueOrdering NO_ORDER = new ValueOrdering(new SignatureComparator(0));
}
