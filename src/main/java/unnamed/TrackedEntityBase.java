package unnamed;

/** A tracked entity; source is where it was loaded from, null when it was never stored. */
public class TrackedEntityBase implements TrackedEntity {
    public Object source;
}
