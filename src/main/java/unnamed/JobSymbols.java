package unnamed;

/**
 * The results of JobBase.tryComplete other than the new final state.
 */
public final class JobSymbols {

    /** The job had already completed; the proposed state was not taken. */
    public static final NamedSymbol COMPLETING_ALREADY = new NamedSymbol("COMPLETING_ALREADY", 2);
    /** The job is waiting for its children before it completes. */
    public static final NamedSymbol COMPLETING_WAITING_CHILDREN = new NamedSymbol("COMPLETING_WAITING_CHILDREN", 2);
    /** The state changed while completing; read it again and retry. */
    public static final NamedSymbol COMPLETING_RETRY = new NamedSymbol("COMPLETING_RETRY", 2);

    private JobSymbols() {
    }
}
