package unnamed;

/** The map component of a component set; kind picks its role. */
public final class MapHolder implements MapComponent {
    public final int kind;

    public MapHolder(int kind) {
        this.kind = kind;
    }
}
