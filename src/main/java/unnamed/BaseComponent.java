package unnamed;

/** A component that a credential holder hands out as its metadata (CloudSyncHelper.getMetadata). */
public interface BaseComponent {
}
