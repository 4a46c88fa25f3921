// Stand-in for the unserved video SDK (its internal name, renamed): an operation on the offline video store.
package unnamed;

public interface StoreOperation {
}
