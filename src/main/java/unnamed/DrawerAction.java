package unnamed;

/** One of the roles MultiTypeHolder stands in; it adds no members. */
public interface DrawerAction {
}
