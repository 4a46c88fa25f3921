package unnamed;

/** An entity whose changes are tracked. */
public interface TrackedEntity {
}
