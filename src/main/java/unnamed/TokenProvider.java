package unnamed;

/**
 * The cloud-sync role of CloudSyncHelper, which holds the account's OAuth service, credential and
 * client id for the sync calls.
 */
public interface TokenProvider {
}
