package unnamed;

/** The map part of a component set (CloudSyncHelper kind 3, getMap). */
public interface MapComponent {
}
