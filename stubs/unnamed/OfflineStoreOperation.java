// Stand-in for the unserved video SDK (its internal name, renamed): an operation on the store of offline
// videos' request sets, run through OfflineStoreManager.
package unnamed;

public interface OfflineStoreOperation extends StoreOperation {
}
