package unnamed;

/**
 * A pair of objects {@link #first} and {@link #second}.
 */
public final class Pair2 {
    public final ReleasableResource second;
    public final ParserInput first;

    /**
     * Both references are stored as given, with no null checks.
     */
    public Pair2(ParserInput first, ReleasableResource second) {
        this.first = first;
        this.second = second;
    }


}
