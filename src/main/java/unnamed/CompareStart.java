package unnamed;

/** Where comparison chains start: RESULTS is the chain that has not decided yet. */
public final class CompareStart {
    public static final Comparisons RESULTS = Comparisons.ACTIVE;

    private CompareStart() {
    }
}
